/*
 * Holds references to every child view of a wine review card. They are looked up once, when the
 * holder is created, so binding can update text, images, prices, ratings and visibility without
 * searching again. All fields are final and assigned only in the constructor, so a holder stays
 * tied to the layout it was created with. The Group fields let code show or hide several views at
 * once.
 */
package app.market.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.elbevik.R;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.ShimmerView;

public class WineReviewViewHolder extends RecyclerView.ViewHolder {
    public final View cardInfo;
    public final ViewGroup discountBadgeContainer;
    public final ImageView backgroundImage;
    public final ImageView moodImage;
    public final ImageView perfectBottleImage;
    public final ImageView profileImage;
    public final TextView title;
    public final TextView headline;
    public final TextView vintageRating;
    public final TextView ratingCount;
    public final TextView wineryName;
    public final TextView wineName;
    public final TextView review;
    public final TextView alias;
    public final TextView footerText;

    public final FancyPriceView buyButton;
    public final Chip reviewRating;

    public final ImageView badge;

    public final TextView wineEditor;
    public final TextView country;
    public final TextView signal;
    public final FancyPriceView avgPrice;
    public final TextView avgPriceTitle;
    public final Group avgPriceGroup;
    public final ToggleButton wishlistButton;
    public final View noteView;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so setting one
     * of these Group fields changes a whole set of views together.
     */
    public final Group wineEditorGroup;
    public final ImageView wineImage;
    public final ImageView countryFlag;
    public final Group perfectBottleGroup;
    public final Group reviewGroup;
    public final Group footerGroup;
    public final IndicatorRatingBar starRating;
    public final View footerBackground;
    public final View toning;
    /**
     * timerGroup is declared as a plain View, not a Group, so only View methods can be called on
     * it without a cast.
     */
    public final View timerGroup;
    public final TextView offerOldPrice;
    public final TextView offerTimer;
    public final View reviewMargin;
    public final View bottomDivider;
    public final ShimmerView reviewShimmer;

    /**
     * itemView must come from a layout that defines these ids; findViewById returns null for any
     * id it cannot find, and that field then stays null.
     */
    public WineReviewViewHolder(View itemView) {
        super(itemView);

        // Lookups happen only here. RecyclerView reuses a holder for other positions, so bind code
        // must reset every view it changes, or values from an earlier item will show.
        reviewMargin = itemView.findViewById(R.id.review_margin);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        cardInfo = itemView.findViewById(R.id.card_info);
        discountBadgeContainer = itemView.findViewById(R.id.discount_badge_container);
        backgroundImage = itemView.findViewById(R.id.background_image);
        moodImage = itemView.findViewById(R.id.mood_image);
        wineImage = itemView.findViewById(R.id.wine_image);
        perfectBottleImage = itemView.findViewById(R.id.wine_image_perfect_bottle);
        profileImage = itemView.findViewById(R.id.profile_image);


        title = itemView.findViewById(R.id.title);
        headline = itemView.findViewById(R.id.headline);
        vintageRating = itemView.findViewById(R.id.vintage_rating);
        ratingCount = itemView.findViewById(R.id.rating_count);
        wineryName = itemView.findViewById(R.id.winery_name);
        wineName = itemView.findViewById(R.id.wine_name);
        review = itemView.findViewById(R.id.review);
        alias = itemView.findViewById(R.id.alias);
        footerText = itemView.findViewById(R.id.footer_text);

        offerOldPrice = itemView.findViewById(R.id.offer_old_price);
        offerTimer = itemView.findViewById(R.id.offer_timer);

        // The generic findViewById casts to each field's type, so a layout view of a different
        // class throws ClassCastException when the holder is created, not later during binding.
        starRating = itemView.findViewById(R.id.star_rating);
        reviewRating = itemView.findViewById(R.id.review_rating);
        buyButton = itemView.findViewById(R.id.buy_button);

        perfectBottleGroup = itemView.findViewById(R.id.perfect_bottle_group);
        timerGroup = itemView.findViewById(R.id.timer_group);
        badge =  itemView.findViewById(R.id.badge);

        footerBackground = itemView.findViewById(R.id.footer_background);
        footerGroup = itemView.findViewById(R.id.footer_group);
        reviewGroup = itemView.findViewById(R.id.review_group);
        wineEditorGroup = itemView.findViewById(R.id.wine_editor_group);
        wineEditor = itemView.findViewById(R.id.wine_editor);
        countryFlag = itemView.findViewById(R.id.country_flag);
        country = itemView.findViewById(R.id.country);
        toning = itemView.findViewById(R.id.toning);

        signal = itemView.findViewById(R.id.signal);

        // ShimmerView, IndicatorRatingBar and FancyPriceView are custom views from the views
        // package. They are found the same way as the platform views, and their ids must refer to
        // those classes in the layout.
        reviewShimmer = itemView.findViewById(R.id.review_shimmer);

        avgPrice = itemView.findViewById(R.id.avg_price);
        avgPriceTitle = itemView.findViewById(R.id.avg_price_title);
        avgPriceGroup = itemView.findViewById(R.id.avg_price_group);
        wishlistButton = itemView.findViewById(R.id.wishlist);
        noteView = itemView.findViewById(R.id.note_view);
    }
}
