/*
 * Keeps a direct reference to each view of a vintage row, so callers can set images, names,
 * rating, review, badge and prices without searching the layout again. The constructor passes the
 * item view to the review holder it extends, then looks each view up once by its vintage_ id from
 * the views module's resources and stores it in a final field. A field whose id is absent from the
 * inflated layout is null, and callers must check it before use.
 */
package holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

/**
 * Row of one vintage in the explore results: images, names, rating, review, badge and prices.
 * The loading row uses it too; its layout has none of these views, so they stay null there.
 */
public class VintageViewHolder extends app.market.holders.WineReviewViewHolder {
    /**
     * The alternate image and the average price each have a separate container field, apart from
     * the view inside it, so either the container or its content can be changed on its own.
     */
    public final ImageView alternateImage;
    public final View alternateImageContainer;
    /**
     * Only averagePrice and price are FancyPriceView; originalPrice is a plain TextView.
     */
    public final FancyPriceView averagePrice;
    public final View averagePriceContainer;
    public final TextView averagePriceLabel;
    public final ImageView backgroundImage;
    public final View badgeContainer;
    public final View badgeDivider;
    public final ImageView badgeIcon;
    public final TextView badgeText;
    public final ImageView bottleImage;
    public final View cardBackground;
    public final ImageView flag;
    public final View headerView;
    public final View infoContainer;
    public final TextView label;
    public final TextView note;
    public final View noteDivider;
    public final TextView originalPrice;
    public final FancyPriceView price;
    /**
     * priceBadge is held as a ViewGroup, so children can be added to it or removed from it. If
     * that id names a view that is not a ViewGroup, the constructor throws ClassCastException.
     */
    public final ViewGroup priceBadge;
    public final View ratePrompt;
    public final TextView ratingAverage;
    public final RatingBar ratingBar;
    public final TextView ratingsCount;
    public final TextView recommendationFeedback;
    public final TextView region;
    public final View reviewContainer;
    /**
     * A CheckBox keeps its checked state in the view itself. A recycled row therefore shows the
     * previous vintage's choice until the caller sets it again.
     */
    public final CheckBox selectCheckbox;
    public final TextView subtitle;
    public final ImageView userImage;
    public final TextView userName;
    public final TextView userRating;
    public final TextView wineName;
    public final TextView winery;

    /**
     * Java requires super(itemView) to run first. After it, each lookup searches only itemView's
     * own subtree, so the holder must get the inflated row itself, not its parent.
     */
    public VintageViewHolder(View itemView) {
        super(itemView);
        // In Java a null result can be cast without error. A view missing from the loading row
        // therefore leaves its field null instead of throwing; only a view of another type under
        // the same id throws ClassCastException.
        alternateImage = (ImageView) itemView.findViewById(R.id.vintage_alternate_image);
        alternateImageContainer = itemView.findViewById(R.id.vintage_alternate_image_container);
        averagePrice = (FancyPriceView) itemView.findViewById(R.id.vintage_average_price);
        averagePriceContainer = itemView.findViewById(R.id.vintage_average_price_container);
        averagePriceLabel = (TextView) itemView.findViewById(R.id.vintage_average_price_label);
        backgroundImage = (ImageView) itemView.findViewById(R.id.vintage_background_image);
        badgeContainer = itemView.findViewById(R.id.vintage_badge_container);
        badgeDivider = itemView.findViewById(R.id.vintage_badge_divider);
        badgeIcon = (ImageView) itemView.findViewById(R.id.vintage_badge_icon);
        badgeText = (TextView) itemView.findViewById(R.id.vintage_badge_text);
        bottleImage = (ImageView) itemView.findViewById(R.id.vintage_bottle_image);
        cardBackground = itemView.findViewById(R.id.vintage_card_background);
        flag = (ImageView) itemView.findViewById(R.id.vintage_flag);
        headerView = itemView.findViewById(R.id.vintage_header_view);
        infoContainer = itemView.findViewById(R.id.vintage_info_container);
        label = (TextView) itemView.findViewById(R.id.vintage_label);
        note = (TextView) itemView.findViewById(R.id.vintage_note);
        noteDivider = itemView.findViewById(R.id.vintage_note_divider);
        originalPrice = (TextView) itemView.findViewById(R.id.vintage_original_price);
        price = (FancyPriceView) itemView.findViewById(R.id.vintage_price);
        priceBadge = (ViewGroup) itemView.findViewById(R.id.vintage_price_badge);
        ratePrompt = itemView.findViewById(R.id.vintage_rate_prompt);
        ratingAverage = (TextView) itemView.findViewById(R.id.vintage_rating_average);
        ratingBar = (RatingBar) itemView.findViewById(R.id.vintage_rating_bar);
        ratingsCount = (TextView) itemView.findViewById(R.id.vintage_ratings_count);
        recommendationFeedback = (TextView) itemView.findViewById(R.id.vintage_recommendation_feedback);
        region = (TextView) itemView.findViewById(R.id.vintage_region);
        reviewContainer = itemView.findViewById(R.id.vintage_review_container);
        selectCheckbox = (CheckBox) itemView.findViewById(R.id.vintage_select_checkbox);
        subtitle = (TextView) itemView.findViewById(R.id.vintage_subtitle);
        userImage = (ImageView) itemView.findViewById(R.id.vintage_user_image);
        userName = (TextView) itemView.findViewById(R.id.vintage_user_name);
        userRating = (TextView) itemView.findViewById(R.id.vintage_user_rating);
        wineName = (TextView) itemView.findViewById(R.id.vintage_wine_name);
        winery = (TextView) itemView.findViewById(R.id.vintage_winery);
    }
}
