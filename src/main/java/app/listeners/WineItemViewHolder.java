/*
 * Holds references to the child views of one wine item row, so binding code reaches them through
 * fields instead of searching the view tree each time. The constructor looks every id up once in
 * the row view. The fields are final, so a holder always points at the views of the row it was
 * created with. Ids come from com.soltator.views.R, so the inflated layout must use those ids.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

public class WineItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * These three rating fields are Chips, so they take chip text and chip styling.
     */
    public final Chip reviewRating;
    public final Chip yourRating;
    public final Chip reviewRatingNonNote;
    /**
     * Typed as FancyPriceView so callers can use that view's own API, not just View methods.
     */
    public final FancyPriceView buyButton;
    public final ImageView profileImage;
    public final ImageView profileImageNonNote;
    public final ImageView profileImageEditor;
    public final TextView averagePrice;
    public final TextView reviewNote;
    public final TextView reviewer;
    public final TextView reviewerNonNote;
    public final TextView reviewNoteEditor;
    public final TextView availability;
    public final TextView editorName;
    public final ImageView guideArrow;
    /**
     * ConstraintLayout Groups: a visibility change on a Group applies to every view it references,
     * so one call shows or hides a whole block.
     */
    public final Group reviewGroup;
    public final Group reviewWithNoteGroup;
    public final Group reviewWithoutNoteGroup;
    /**
     * Plain ViewGroup containers, into which other views can be added.
     */
    public final ViewGroup perfectBottleShotReviewContainer;
    public final TextView beforePrice;
    public final TextView youRated;
    public final TextView discountExpired;
    public final Group vintageRatingGroup;
    public final Group notYetRatedGroup;
    public final ViewGroup discountBadgeContainer;
    /**
     * Kept as plain Views, because only View-level properties such as visibility are reachable
     * through them.
     */
    public final View outlineOverlay;
    public final View selectableReview;
    public final View whiteCircle;
    public final Group wineEditorGroup;
    public final Group vintageInformationGroup;
    public final Group yourRatingGroup;
    public final TextView rankingRibbon;


    public WineItemViewHolder(View view) {
        super(view);

        View containerView = view.findViewById(R.id.wine_item_container);

        ImageView image = view.findViewById(R.id.image);
        TextView rating = view.findViewById(R.id.rating);
        View avgRatingIconImageView = view.findViewById(R.id.avgrating_icon_imageview);
        // Each generic findViewById result is cast to the field's declared type, so a layout with
        // a different view class under an id throws ClassCastException when the holder is built.
        // An id missing from the layout leaves that field null.
        buyButton = view.findViewById(R.id.buy_button);
        TextView name = view.findViewById(R.id.name);
        rankingRibbon = view.findViewById(R.id.ranking_ribbon);
        averagePrice = view.findViewById(R.id.average_price);
        availability = view.findViewById(R.id.availability);
        discountBadgeContainer = view.findViewById(R.id.discount_badge_container);
        beforePrice = view.findViewById(R.id.before_price);
        yourRating = view.findViewById(R.id.your_rating);
        youRated = view.findViewById(R.id.you_rated);
        discountExpired = view.findViewById(R.id.discount_expired);
        perfectBottleShotReviewContainer = view.findViewById(R.id.perfect_bottle_shot_review_container);
        // The review views come in parallel sets: plain names, names ending in NonNote and names
        // ending in Editor, each set with its own Group.
        reviewGroup = view.findViewById(R.id.review_group);
        reviewWithNoteGroup = view.findViewById(R.id.review_with_note_group);
        profileImage = view.findViewById(R.id.profile_image);
        reviewNote = view.findViewById(R.id.review_note);
        reviewer = view.findViewById(R.id.reviewer);
        reviewRating = view.findViewById(R.id.review_rating);
        reviewWithoutNoteGroup = view.findViewById(R.id.review_without_note_group);
        profileImageNonNote = view.findViewById(R.id.profile_image_non_note);
        reviewerNonNote = view.findViewById(R.id.reviewer_non_note);
        reviewRatingNonNote = view.findViewById(R.id.review_rating_non_note);
        // These Group lookups return the Group objects; which views each one controls is set by
        // the layout.
        wineEditorGroup = view.findViewById(R.id.wine_editor_group);
        vintageRatingGroup = view.findViewById(R.id.vintage_rating_group);
        notYetRatedGroup = view.findViewById(R.id.not_yet_rated_group);
        vintageInformationGroup = view.findViewById(R.id.vintage_information_group);
        yourRatingGroup = view.findViewById(R.id.your_rating_group);
        reviewNoteEditor = view.findViewById(R.id.review_note_editor);
        profileImageEditor = view.findViewById(R.id.profile_image_editor);
        editorName = view.findViewById(R.id.editor_name);
        guideArrow = view.findViewById(R.id.guide_arrow);
        outlineOverlay = view.findViewById(R.id.outline_overlay);
        whiteCircle = view.findViewById(R.id.white_circle);
        // Nothing here sets text, listeners or visibility; the holder only stores references,
        // leaving all content and visibility to the code that binds it.
        selectableReview = view.findViewById(R.id.selectable_review);



    }
}
