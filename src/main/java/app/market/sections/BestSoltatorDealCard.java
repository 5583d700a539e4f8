/*
 * Declares a deal super card with a fixed section type, and a title and headline read from the
 * activity's string resources; all other behaviour is inherited from BaseSuperCard.
 */
package app.market.sections;

import androidx.fragment.app.FragmentActivity;

import market.MarketContext;
import app.model.SectionType;

import com.soltator.elbevik.R;

public class BestSoltatorDealCard extends BaseSuperCard {

    public BestSoltatorDealCard(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.SUPER_CARD_BEST_SOLTATOR_DEAL;
    }

    @Override
    public String getHeadline() {
        return activity.getString(R.string.supercard_headline_best_soltator_deal);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.supercard_title_best_soltator_deal);
    }
}
