package app.market.sections;

import androidx.fragment.app.FragmentActivity;

import app.model.SectionType;
import app.support2.FeatureFlag;
import market.MarketContext;

/**
 * A super card band whose subclasses name their type as the band type.
 */
public abstract class BaseSuperCard extends BandBase {

    public BaseSuperCard(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext, activity);
    }

    @Override
    public abstract SectionType getBandType();

    @Override
    public SectionType getType() {
        return getBandType();
    }

    public boolean isEnabled(FeatureFlag flag) {
        return isFeatureEnabled(flag);
    }
}
