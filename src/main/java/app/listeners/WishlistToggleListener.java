/*
 * Checked-change handler for a wishlist toggle, used by an image page (kind 0) and a vintage
 * fragment (kind 1). Checking builds a WishlistToggle from the vintage, the screen's source and
 * true. Unchecking looks in the local greenDAO store for a row of the current user for this
 * vintage with a wishlisted time. It applies a WishlistToggle to that row, or to the row given at
 * construction when none is stored. The two branches match, except that kind 1 also tracks an
 * analytics event when adding.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.VintageBaseFragment;

import java.util.Objects;

import app.database.DaoOpenHelper;
import app.support2.WishlistToggle;
import io.AnalyticsTracker;

public final class WishlistToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The page or fragment the toggle sits on; kind decides which type it is cast to.
     */
    public final Object target;

    public final Vintage vintage;

    /**
     * Fallback row for unchecking when the database holds no wishlisted row. If this is also null,
     * unchecking has no effect.
     */
    public final UserVintage userVintage;
    /**
     * Only the constructors set it, and only to 0 or 1, so the default branch is never taken.
     */
    public final int kind;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0: {
                Vintage vintage = this.vintage;
                ShowImageActivity.Page page = (ShowImageActivity.Page) this.target;
                UserVintage userVintage = this.userVintage;
                int defaultShouldShowWineryBooster2 = ShowImageActivity.INIT_FLAG;
                if (z) {
                    new WishlistToggle(vintage, page.source, true).applyWishlist();
                    return;
                }
                // Look up the wishlisted entry of the current user for this vintage
                org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
                org.greenrobot.greendao.Property property = UserVintageDao.Properties.User_id;
                org.greenrobot.greendao.query.WhereCondition userCondition = property.eq(CoreApplication.getUserId());
                org.greenrobot.greendao.query.WhereCondition[] conditions = {UserVintageDao.Properties.Vintage_id.eq(vintage.getId()), UserVintageDao.Properties.Wishlisted_at.isNotNull()};
                // greenDAO joins the first condition and the extra ones with AND, so a row must
                // match the user, the vintage and a non-null wishlisted time.
                queryBuilder.where(userCondition, conditions);
                // Counts first and fetches only on a hit. limit(1) keeps unique from throwing when
                // several rows match, since unique fails on more than one result.
                if (queryBuilder.count() > 0) {
                    org.greenrobot.greendao.query.QueryBuilder queryBuilder2 = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    org.greenrobot.greendao.query.WhereCondition userCondition2 = property.eq(CoreApplication.getUserId());
                    org.greenrobot.greendao.query.WhereCondition[] conditions2 = {UserVintageDao.Properties.Vintage_id.eq(vintage.getId()), UserVintageDao.Properties.Wishlisted_at.isNotNull()};
                    queryBuilder2.where(userCondition2, conditions2);
                    queryBuilder2.limit(1);
                    // A found row replaces the constructor's userVintage for this call only; the
                    // field itself does not change.
                    userVintage = (UserVintage) queryBuilder2.unique();
                }
                if (userVintage != null) {
                    new WishlistToggle(userVintage).applyWishlist();
                    return;
                }
                return;
            }
            case 1: {
                VintageBaseFragment vintageBaseFragment = (VintageBaseFragment) this.target;
                Vintage vintage = this.vintage;
                UserVintage userVintage = this.userVintage;
                int i = VintageBaseFragment.DEFAULT_FLAG;
                // The fragment must not be null; its model supplies the source passed to the
                // toggle.
                Objects.requireNonNull(vintageBaseFragment);
                if (z) {
                    new WishlistToggle(vintage, vintageBaseFragment.model.source, true).applyWishlist();
                    // The analytics event is logged only after an add has been applied, never on
                    // removal.
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST);
                    return;
                }
                org.greenrobot.greendao.query.QueryBuilder queryBuilder3 = DaoOpenHelper.getUserVintageDao().queryBuilder();
                org.greenrobot.greendao.Property property2 = UserVintageDao.Properties.User_id;
                org.greenrobot.greendao.query.WhereCondition userCondition3 = property2.eq(CoreApplication.getUserId());
                org.greenrobot.greendao.query.WhereCondition[] conditions3 = {UserVintageDao.Properties.Vintage_id.eq(vintage.getId()), UserVintageDao.Properties.Wishlisted_at.isNotNull()};
                queryBuilder3.where(userCondition3, conditions3);
                // Same lookup and fallback as kind 0.
                if (queryBuilder3.count() > 0) {
                    org.greenrobot.greendao.query.QueryBuilder queryBuilder4 = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    org.greenrobot.greendao.query.WhereCondition userCondition4 = property2.eq(CoreApplication.getUserId());
                    org.greenrobot.greendao.query.WhereCondition[] conditions4 = {UserVintageDao.Properties.Vintage_id.eq(vintage.getId()), UserVintageDao.Properties.Wishlisted_at.isNotNull()};
                    queryBuilder4.where(userCondition4, conditions4);
                    queryBuilder4.limit(1);
                    userVintage = (UserVintage) queryBuilder4.unique();
                }
                if (userVintage != null) {
                    new WishlistToggle(userVintage).applyWishlist();
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    public WishlistToggleListener(Vintage vintage, ShowImageActivity.Page page, UserVintage userVintage) {
        this.kind = 0;
        this.vintage = vintage;
        this.target = page;
        this.userVintage = userVintage;
    }

    public WishlistToggleListener(VintageBaseFragment vintageBaseFragment, Vintage vintage, UserVintage userVintage) {
        this.kind = 1;
        this.target = vintageBaseFragment;
        this.vintage = vintage;
        this.userVintage = userVintage;
    }
}
