package app.support2;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * Whether a wine shows as selected in the user's lists.
 */
public final class SelectionHelper {

    private SelectionHelper() {
    }

    /**
     * A new, local user vintage of the current user for the vintage, linked to the label scan it
     * was recognised from.
     */
    public static UserVintage createUserVintage(LabelScan labelScan, Long vintageId) {
        UserVintage userVintage = SessionUtils.createUserVintage(vintageId);
        if (labelScan != null) {
            userVintage.setLabelScan(labelScan);
            userVintage.update();
        }
        return userVintage;
    }

    /** The user's own label picture, or the vintage's picture. */
    public static android.net.Uri getImageUri(UserVintage userVintage) {
        return SessionUtils.getImageUri(userVintage);
    }

    /** True when the user's vintage of this vintage is on the wishlist. */
    public static boolean isWishlisted(UserVintage userVintage, Vintage vintage) {
        return vintage != null && userVintage != null && userVintage.getWishlisted_at() != null;
    }
}
