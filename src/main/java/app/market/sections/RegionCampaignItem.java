/*
 * Provides the region-specific name and background image for a taste preference section.
 * resolveSubjectName loads the region by objectId and keeps it. getImageUri builds the image URL
 * from that kept region, so it returns null until a name has been resolved.
 */
package app.market.sections;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import market.MarketContext;
import app.database.DaoOpenHelper;
import app.support2.ImageUrls;
import com.soltator.databasemanager.vivinomodels.Region;

public class RegionCampaignItem extends TastePreferenceSection {

    // retaining reference to load background image.
    public Region region;

    public RegionCampaignItem(MarketContext context, FragmentActivity activity) {
        super(context, activity, TasteCategory.REGION);
    }

    @Override
    public String resolveSubjectName() {
        region = DaoOpenHelper.getRegionDao().load(objectId);
        return region != null ? region.getName() : "";
    }

    @Override
    public Uri getImageUri() {
        if (region != null && region.getWineImage() != null && region.getWineImage().getLocation() != null) {
            return Uri.parse(ImageUrls.toUrl(region.getWineImage().getLocation()));
        }
        return null;
    }

}
