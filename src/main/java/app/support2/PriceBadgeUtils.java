/*
 * Shows or hides the deal and price-agent discount badges in a list item, based on a current
 * price, a former price and a price type. Both bind entry points reduce their input to those three
 * values and call bindDiscount. bindDiscount looks up the badge views with findBadgeViews, hides
 * both badges and then shows at most one of them.
 */
package app.support2;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

public class PriceBadgeUtils {

    public static void bindMarketPrice(PriceAvailability priceAvailability, ViewGroup itemView) {
        // Without a market price nothing is called, so the badges keep whatever state the view
        // already had.
        if (priceAvailability != null && priceAvailability.getMarketPrice() != null) {
            bindDiscount(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getMarketPrice().getDiscounted_from(), priceAvailability.getMarketPrice().getType(), itemView);
        }
    }

    public static void bindPrice(PriceAvailabilityResponse.Price price, ViewGroup itemView) {
        bindDiscount(price.amount, price.discounted_from, price.type, itemView);
    }

    public static void bindDiscount(Float price, Float discountedFromPrice, PriceAvailabilityType priceType, ViewGroup itemView) {
        boolean isBadgeApplicable;
        BadgeViews badgeViews = findBadgeViews(itemView);
        DealBadge dealBadge = badgeViews.dealBadge;
        PriceAgentBadge priceAgentBadge = badgeViews.priceAgentBadge;
        dealBadge.group.setVisibility(View.GONE);
        priceAgentBadge.group.setVisibility(View.GONE);
        // A percentage badge needs both prices, a positive former price and a real drop; an equal
        // or higher current price skips the percentage entirely.
        if (price != null && discountedFromPrice != null && discountedFromPrice > 0.0f && discountedFromPrice > price) {
            int discountPercent = discountPercent(discountedFromPrice, price);
            // Discounts under 6 percent get no badge: 20 down to 18.9 gives floor(5.5) = 5 and is
            // dropped, while 20 down to 18 gives 10 and is shown.
            if (discountPercent >= 6) {
                isBadgeApplicable = true;
            } else {
                isBadgeApplicable = false;
            }
            if (isBadgeApplicable) {
                if (PriceAvailabilityType.xdo.equals(priceType)) {
                    dealBadge.group.setVisibility(View.VISIBLE);
                    dealBadge.text.setText(String.format(CoreApplication.appContext.getString(R.string.save_x_percent_small), Integer.valueOf(discountPercent)));

                } else if (PriceAvailabilityType.vc.equals(priceType)) {
                    priceAgentBadge.group.setVisibility(View.VISIBLE);
                    priceAgentBadge.text.setText(String.format(CoreApplication.appContext.getString(R.string.save_x_percent_small), Integer.valueOf(discountPercent)));
                } else {
                    // Any price type other than xdo or vc shows no percentage badge, even for a
                    // large discount.
                    isBadgeApplicable = false;
                }
            }
        } else {
            isBadgeApplicable = false;
        }
        // An xdo price with no usable former price still shows the deal badge, with empty text and
        // the handpicked drawable at its start; the return keeps that drawable in place.
        if (!isBadgeApplicable && PriceAvailabilityType.xdo.equals(priceType) && (discountedFromPrice == null || discountedFromPrice <= 0.0f)) {
            dealBadge.group.setVisibility(View.VISIBLE);
            dealBadge.text.setText("");
            dealBadge.text.setCompoundDrawablesWithIntrinsicBounds(androidx.core.content.ContextCompat.getDrawable(dealBadge.text.getContext(), R.drawable.handpicked_offer_badge), null, null, null);
            return;
        }
        // Every other path clears the compound drawables, so a handpicked icon from an earlier
        // bind of the same view does not linger.
        dealBadge.text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * The four badge views are looked up by id on every call, and the result is not cached.
     */
    public static BadgeViews findBadgeViews(ViewGroup itemView) {
        Group priceAgentGroup = (Group) itemView.findViewById(R.id.price_agent_group);
        SpannableTextView priceAgentDiscountText = (SpannableTextView) itemView.findViewById(R.id.price_agent_discount_text);
        Group offerGroup = (Group) itemView.findViewById(R.id.offer_group);
        SpannableTextView dealDiscountText = (SpannableTextView) itemView.findViewById(R.id.deal_discount_text);
        return new BadgeViews(new DealBadge(offerGroup, dealDiscountText), new PriceAgentBadge(priceAgentGroup, priceAgentDiscountText));
    }

    public static void hideBadges(ViewGroup itemView) {
        BadgeViews badgeViews = findBadgeViews(itemView);
        badgeViews.dealBadge.group.setVisibility(View.GONE);
        badgeViews.priceAgentBadge.group.setVisibility(View.GONE);
    }

    /**
     * Floors the relative drop, so 40 down to 30 gives 25. Callers must pass a non-zero original,
     * or the division yields infinity or NaN.
     */
    public static int discountPercent(float original, float now) {
        return (int) Math.floor(((original - now) / original) * 100.0f);
    }

    /**
     * Pairs the two badges found in one item view.
     */
    public static class BadgeViews {
        public DealBadge dealBadge;
        public PriceAgentBadge priceAgentBadge;

        public BadgeViews(DealBadge dealBadge, PriceAgentBadge priceAgentBagde) {
            this.dealBadge = dealBadge;
            this.priceAgentBadge = priceAgentBagde;
        }
    }

    public static class DealBadge {
        public Group group;
        public SpannableTextView text;

        public DealBadge(Group group2, SpannableTextView text2) {
            this.group = group2;
            this.text = text2;
        }
    }

    public static class PriceAgentBadge {
        public Group group;
        public SpannableTextView text;

        public PriceAgentBadge(Group group2, SpannableTextView text2) {
            this.group = group2;
            this.text = text2;
        }
    }
}
