/*
 * Super card whose headline switches on the worth_tasting_again feature flag and whose title comes
 * from resources.
 */
package app.market.sections;

import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.R;

import app.support2.FeatureFlag;
import market.MarketContext;
import app.model.SectionType;

public class WorthTastingAgainSection extends BaseSuperCard {

    public WorthTastingAgainSection(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext, activity);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.SUPER_CARD_WORTH_TASTING_AGAIN;
    }

    @Override
    public String getHeadline() {
        // With the flag on, the headline is a fixed English string split into two lines by the
        // newline; otherwise the localized resource string is used.
        return isEnabled(FeatureFlag.worth_tasting_again) ? "Your highest-rated wines\nReady to buy again" : activity.getString(R.string.supercard_headline_worth_tasting_again);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.supercard_title_worth_tasting_again);
    }
}
