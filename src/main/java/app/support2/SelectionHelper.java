package app.support2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * Whether a wine shows as selected in the user's lists.
 */
public final class SelectionHelper {

    private SelectionHelper() {
    }

    /** True when the user's vintage of this vintage is on the wishlist. */
    public static boolean isWishlisted(UserVintage userVintage, Vintage vintage) {
        return vintage != null && userVintage != null && userVintage.getWishlisted_at() != null;
    }
}
