/*
 * Provides the style-specific name and background image for a taste preference section, using the
 * style that resolveSubjectName loads and keeps. Because of this, getImageUri returns null until a
 * name has been resolved.
 */
package app.market.sections;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import market.MarketContext;
import app.database.DaoOpenHelper;
import app.support2.ImageUrls;
import com.soltator.databasemanager.vivinomodels.DorvoTro;

public class StyleCampaignItem extends TastePreferenceSection {

    // retaining reference to load background image.
    public DorvoTro style;

    public StyleCampaignItem(MarketContext context, FragmentActivity activity) {
        super(context, activity, TasteCategory.STYLE);
    }

    @Override
    public String resolveSubjectName() {
        style = DaoOpenHelper.getDorvoTroDao().load(objectId);
        return style != null ? style.getName() : "";
    }

    @Override
    public Uri getImageUri() {
        if (style != null) {
            String url = null;
            // The style's own background image wins, and the local region's wine image is used
            // only as a fallback.
            if (style.getBackgroundImage() != null && style.getBackgroundImage().getLocation() != null) {
                url = style.getBackgroundImage().getLocation();
            } else if (style.getLocal_region() != null && style.getLocal_region().getWineImage() != null) {
                url = style.getLocal_region().getWineImage().getLocation();
            }

            // A fallback image without a location leaves url null, so no Uri is built.
            if (url != null) {
                return Uri.parse(ImageUrls.toUrl(url));
            }
        }

        return null;
    }

}
