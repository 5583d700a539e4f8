/*
 * Holds references to the subviews of one wine feed row, looked up once when the holder is built,
 * so binding code can reach them without repeated findViewById calls. The fields are public and
 * final and are read directly by the code that binds the row.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import soltator.web.app.R;

public class WineFeedViewHolder extends RecyclerView.ViewHolder {


    public final ImageView wineImage;
    public final ImageView profileImage;
    public final TextView wineryName;
    public final TextView wineName;
    public final TextView regionCountry;
    public final TextView rating;
    public final TextView price;
    public final TextView actionType;
    public final TextView actionTime;
    public final ViewGroup personalInfoSection;
    public final TextView reviewNote;
    /**
     * The review rating is held as a Material Chip, so the view with id review_rating in the
     * layout must be a Chip.
     */
    public final Chip reviewRating;
    public final TextView reviewDateLocationPrice;
    public final TextView likesAndComments;
    public final TextView edit;
    public final ImageView toggleImage;
    public final ImageView actionImage;
    /**
     * Wishlist, review like and review comment are ToggleButtons, which keep their own checked
     * state.
     */
    public final ToggleButton wishlistToggle;
    public final View cellarSection;
    public final TextView cellarCount;
    public final TextView personalNote;
    public final ImageView cellarAddImage;
    public final ImageView cellarRemoveImage;
    public final TextView matchStatusTitle;
    public final TextView matchStatusDescription;
    public final ImageView badgeImage;
    public final View reviewLikesContainer;
    public final ToggleButton reviewLikeToggle;
    public final ToggleButton reviewCommentToggle;

    /**
     * findViewById searches the given view and its descendants and returns null for an id it does
     * not find. Any field may therefore be null when the layout lacks that view, and a view of the
     * wrong class fails with a ClassCastException at its assignment.
     */
    public WineFeedViewHolder(View v) {
        super(v);

        ViewGroup root = v.findViewById(R.id.root);
        wineImage = v.findViewById(R.id.wine_image);
        profileImage = v.findViewById(R.id.profile_image);
        wineryName = v.findViewById(R.id.winery_name);
        wineName = v.findViewById(R.id.wine_name);
        regionCountry = v.findViewById(R.id.region_country);
        rating = v.findViewById(R.id.rating);
        price = v.findViewById(R.id.price);
        actionType = v.findViewById(R.id.action_type);
        actionTime = v.findViewById(R.id.action_time);
        personalInfoSection = v.findViewById(R.id.personal_info_section);
        reviewNote = v.findViewById(R.id.review_note);
        reviewRating = v.findViewById(R.id.review_rating);
        reviewDateLocationPrice = v.findViewById(R.id.review_date_location_price);
        likesAndComments = v.findViewById(R.id.likes_and_comments);
        edit = v.findViewById(R.id.edit);
        // toggleImage, actionImage and cellarSection are bound to the short ids toggle, action and
        // cellar, which differ from their field names.
        toggleImage = v.findViewById(R.id.toggle);
        actionImage = v.findViewById(R.id.action);
        wishlistToggle = v.findViewById(R.id.wishlist);
        cellarSection = v.findViewById(R.id.cellar);
        cellarCount = v.findViewById(R.id.cellar_count);
        personalNote = v.findViewById(R.id.personal_note);
        cellarAddImage = v.findViewById(R.id.cellar_add);
        cellarRemoveImage = v.findViewById(R.id.cellar_remove);
        matchStatusTitle = v.findViewById(R.id.match_status_title);
        matchStatusDescription = v.findViewById(R.id.match_status_description);
        badgeImage = v.findViewById(R.id.badge);
        // reviewLikesContainer is typed as a plain View, so only View-level calls such as
        // visibility changes apply to it.
        reviewLikesContainer = v.findViewById(R.id.review_likes_and_comments_container);
        reviewLikeToggle = v.findViewById(R.id.review_like);
        reviewCommentToggle = v.findViewById(R.id.review_comment);
    }

}
