/*
 * Supplies the grape-specific parts of a taste preference section. The subject name comes from the
 * grape looked up by objectId in the local grape DAO. The bubble scheme is picked from
 * grapeDetails.color through a fixed code-to-scheme switch.
 */
package app.market.sections;

import androidx.fragment.app.FragmentActivity;

import market.MarketContext;
import app.database.DaoOpenHelper;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.views.BubblesTextureView;

public class GrapeCampaignItem extends TastePreferenceSection {

    public GrapeCampaignItem(MarketContext context, FragmentActivity activity) {
        super(context, activity, TasteCategory.GRAPE);
    }

    @Override
    public String resolveSubjectName() {
        Grape grape = DaoOpenHelper.getGrapeDao().load(objectId);
        // An unknown id yields an empty name rather than null.
        return grape != null ? grape.getName() : "";
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        if (grapeDetails != null) {
            return schemeFromColor(grapeDetails.color);
        }

        return BubblesTextureView.Scheme.RUBY;
    }

    /**
     * Codes 3 and 4 both map to RUBY, 2 to CASH and 5 to CASETTA. Any other value, including 0 or
     * a negative, maps to GOLDEN.
     */
    private static BubblesTextureView.Scheme schemeFromColor(int color) {
        switch (color) {
            case 2:
            return BubblesTextureView.Scheme.CASH;

            case 3:
            case 4:
            return BubblesTextureView.Scheme.RUBY;

            case 5:
            return BubblesTextureView.Scheme.CASETTA;

            default:
            return BubblesTextureView.Scheme.GOLDEN;
        }
    }

}
