/*
 * Inflates activity_vintage_details, whose root must be a FrameLayout, and looks up every view of
 * the wine page by id in the constructor, once per inflate. Fields typed as a specific widget rely
 * on findViewById's generic return. A view of another type under that id throws ClassCastException
 * at the assignment, while an id missing from the layout leaves the field null. Two fields use
 * custom view types nested in VintageDetailsActivity.
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageDetailsActivity;

import soltator.web.app.R;

/**
 * View binding of activity_vintage_details, with the views the wine page and its listeners use.
 */
public final class ActivityVintageDetailsBinding {
    /**
     * The root itself, which getRoot returns.
     */
    public final FrameLayout content;
    public final View contentView;
    public final Toolbar toolbar;
    public final View toolbarBackground;
    public final ImageView headerImage;
    public final View topCard;
    public final View topCardContent;
    public final TextView topCardTitle;
    public final TextView topCardSubtitle;
    public final ImageView labelImage;
    public final ImageView vintageImage;
    /**
     * The view with id bottle_view must be this nested type, or the assignment throws
     * ClassCastException.
     */
    public final VintageDetailsActivity.BottleView bottleView;
    public final View imageOverlay;
    public final TextView matchForYou;
    public final TextView marketPriceInfo;
    public final TextView userPriceInfo;
    public final TextView ratingExplainer;
    public final View ratingGuide;
    public final View ratePrompt;
    public final View rateLabel;
    /**
     * Written with its full package name because RatingBar is not imported here.
     */
    public final android.widget.RatingBar rateStars;
    public final View userRatingLayout;
    public final ImageView userAvatar;
    public final ImageView userRatingIcon;
    public final TextView userRatingValue;
    public final TextView userRatingLabel;
    public final View bottomCard;
    public final TextView bottomCardTitle;
    public final TextView bottomCardSubtitle;
    public final RecyclerView recyclerView;
    public final View loadingView;
    /**
     * Typed as View, so progress-bar methods need a cast.
     */
    public final View progressBar;
    /**
     * The view with id flurp_view must be this nested type, or the assignment throws.
     */
    public final VintageDetailsActivity.FlurpView flurpView;

    /**
     * Each lookup walks the tree from the root and none depends on another, so their order does
     * not matter.
     */
    private ActivityVintageDetailsBinding(FrameLayout root) {
        content = root;
        contentView = root.findViewById(R.id.content_view);
        toolbar = root.findViewById(R.id.toolbar);
        toolbarBackground = root.findViewById(R.id.toolbar_background);
        headerImage = root.findViewById(R.id.header_image);
        topCard = root.findViewById(R.id.top_card);
        topCardContent = root.findViewById(R.id.top_card_content);
        topCardTitle = root.findViewById(R.id.top_card_title);
        topCardSubtitle = root.findViewById(R.id.top_card_subtitle);
        labelImage = root.findViewById(R.id.label_image);
        vintageImage = root.findViewById(R.id.vintage_image);
        bottleView = root.findViewById(R.id.bottle_view);
        imageOverlay = root.findViewById(R.id.image_overlay);
        matchForYou = root.findViewById(R.id.match_for_you);
        marketPriceInfo = root.findViewById(R.id.market_price_info);
        userPriceInfo = root.findViewById(R.id.user_price_info);
        ratingExplainer = root.findViewById(R.id.rating_explainer);
        ratingGuide = root.findViewById(R.id.rating_guide);
        ratePrompt = root.findViewById(R.id.rate_prompt);
        rateLabel = root.findViewById(R.id.rate_label);
        rateStars = root.findViewById(R.id.rate_stars);
        userRatingLayout = root.findViewById(R.id.user_rating_layout);
        userAvatar = root.findViewById(R.id.user_avatar);
        userRatingIcon = root.findViewById(R.id.user_rating_icon);
        userRatingValue = root.findViewById(R.id.user_rating_value);
        userRatingLabel = root.findViewById(R.id.user_rating_label);
        bottomCard = root.findViewById(R.id.bottom_card);
        bottomCardTitle = root.findViewById(R.id.bottom_card_title);
        bottomCardSubtitle = root.findViewById(R.id.bottom_card_subtitle);
        recyclerView = root.findViewById(R.id.recycler_view);
        loadingView = root.findViewById(R.id.loading_view);
        progressBar = root.findViewById(R.id.progress_bar);
        flurpView = root.findViewById(R.id.flurp_view);
    }

    public static ActivityVintageDetailsBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout to have a FrameLayout root; the null parent and false
        // attachToRoot leave attaching to the caller.
        return new ActivityVintageDetailsBinding((FrameLayout) inflater.inflate(R.layout.activity_vintage_details, null, false));
    }

    /**
     * Returns content, the FrameLayout created in inflate.
     */
    public FrameLayout getRoot() {
        return content;
    }
}
