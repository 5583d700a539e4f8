/*
 * Handles the remove tap on a wish-listed log row. It picks the UserVintage row to act on, either
 * the one it was built with or the current user's wish-listed row for the vintage, and passes that
 * row to WishlistToggle's applyWishlist. It then records an analytics event with the action
 * Remove.
 */
package app.click;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.DaoOpenHelper;
import app.support2.WishlistToggle;
import io.AnalyticsTracker;

/**
 * The remove action of the wish-listed log row: takes the user's wish-listed row of this vintage
 * (else the given one) off the wishlist.
 */
public final class RemoveWishlistClickListener implements View.OnClickListener {
    public final UserVintage userVintage;
    public final Vintage vintage;

    public RemoveWishlistClickListener(UserVintage userVintage, Vintage vintage) {
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public void onClick(View view) {
        UserVintage row = userVintage;
        // With a vintage, the given row is swapped for a lookup when that row is null or has no
        // wishlist time. The lookup returns at most one of the current user's rows for this
        // vintage that has a wishlist time. Without a vintage, the given row is used as it is.
        if (vintage != null && (row == null || row.getWishlisted_at() == null)) {
            row = DaoOpenHelper.getUserVintageDao().queryBuilder()
                    .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                            UserVintageDao.Properties.Vintage_id.eq(vintage.getId()),
                            UserVintageDao.Properties.Wishlisted_at.isNotNull())
                    .limit(1).unique();
        }
        // A null row, for example when the lookup finds nothing, toggles nothing, but the
        // analytics event below is still sent.
        if (row != null) {
            new WishlistToggle(row).applyWishlist();
        }
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST, "Action", "Remove");
    }
}
