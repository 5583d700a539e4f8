package utils;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.support2.SessionUtils;

/** Whether a wine is chosen in a list where wines are picked (the user's wishlist). */
public class SelectionHelper {

    /** The given user vintage, else the user's own one of the vintage, counts when wishlisted. */
    public static boolean isSelected(UserVintage userVintage, Vintage vintage) {
        if (userVintage == null && vintage != null) {
            userVintage = SessionUtils.findUserVintage(vintage.getId());
        }
        return userVintage != null && userVintage.getWishlisted_at() != null;
    }
}
