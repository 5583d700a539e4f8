/*
 * Super card whose headline and title both come from fixed string resources read through the
 * activity, with no item data involved.
 */
package app.market.sections;

import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.R;
import market.MarketContext;
import app.model.SectionType;

public class MlRecommendationCard extends BandBase {
    public MlRecommendationCard(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext, activity);
    }

    @Override
    public SectionType getType() {
        return SectionType.SUPER_CARD_ML_RECOMMENDATION;
    }

    @Override
    public String getHeadline() {
        return activity.getString(R.string.supercard_headline_ml_recommendation);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.supercard_title_ml_recommendation);
    }
}
