/*
 * Supplies the wish-list super card's section type, title and headline. The title and headline
 * come from the activity's string resources, and all other behaviour is inherited from
 * BaseSuperCard.
 */
package app.market.sections;

import androidx.fragment.app.FragmentActivity;

import market.MarketContext;
import app.model.SectionType;
import app.support2.FeatureFlag;

import com.soltator.elbevik.R;

public class BestFromWishListCard extends BaseSuperCard {

    public BestFromWishListCard(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.supercard_title_best_from_your_wish_list);
    }

    @Override
    public String getHeadline() {
        // When the flag is on, a fixed English headline is returned in place of the localized
        // resource, with the embedded newline splitting it into two lines.
        if (isFeatureEnabled(FeatureFlag.best_from_your_wish_list)) {
            return "From your wishlist\nBuy now while it's in stock";
        }
        return activity.getString(R.string.supercard_headline_best_from_your_wish_list);
    }
}
