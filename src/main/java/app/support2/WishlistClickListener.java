/*
 * Handles debounced clicks on the wishlist toggle, reading its checked state as the user's choice.
 * Unchecked means remove: the user's stored wishlisted row for the vintage is preferred over the
 * bound one, and WishlistToggle flips it and queues the sync. Checked means add: WishlistToggle
 * sets or creates the row. In both cases the button is forced to match, and one analytics event
 * records Add or Remove.
 */
package app.support2;

import android.view.View;
import android.widget.ToggleButton;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.core.DebouncedClickListener;
import app.database.DaoOpenHelper;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;
import io.AnalyticsTracker;
import app.listeners.VintageLoader;

public class WishlistClickListener extends DebouncedClickListener {
    public final WineHeaderViewHolder holder;
    public final UserVintage userVintage;
    public final Vintage vintage;
    /**
     * Local label id passed to WishlistToggle so a newly created row can be linked to a label
     * scan; may be null.
     */
    public final Long labelId;

    /**
     * The delay is handed to DebouncedClickListener, which calls onDebouncedClick.
     */
    public WishlistClickListener(ReviewButtonsBinder binder, long delay, WineHeaderViewHolder wineHeaderViewHolder, UserVintage userVintage, Vintage vintage, Long labelId) {
        super(delay);
        this.holder = wineHeaderViewHolder;
        this.userVintage = userVintage;
        this.vintage = vintage;
        this.labelId = labelId;
    }

    @Override
    public void onDebouncedClick(View view) {
        boolean wasAdded;
        // The checked state at click time decides the action, not what is stored.
        if (!((ToggleButton) this.holder.wishlistButton).isChecked()) {
            // Falls back to the bound row, which may be null, when no stored wishlisted row is
            // found.
            UserVintage userVintageToRemove = this.userVintage;
            QueryBuilder wishlistCountQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
            Property userIdColumn = UserVintageDao.Properties.User_id;
            WhereCondition userCondition = userIdColumn.eq(CoreApplication.getUserId());
            WhereCondition[] whereConditionArr = new WhereCondition[2];
            Property vintageIdColumn = UserVintageDao.Properties.Vintage_id;
            whereConditionArr[0] = VintageLoader.loadVintage(this.vintage, vintageIdColumn);
            Property wishlistedAtColumn = UserVintageDao.Properties.Wishlisted_at;
            whereConditionArr[1] = wishlistedAtColumn.isNotNull();
            wishlistCountQuery.where(userCondition, whereConditionArr);
            // The row is fetched only when the count shows one exists; with a count of 0 the bound
            // row stays in use.
            if (wishlistCountQuery.count() > 0L) {
                QueryBuilder wishlistQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
                WhereCondition userCondition2 = userIdColumn.eq(CoreApplication.getUserId());
                WhereCondition[] whereConditionArr2 = {VintageLoader.loadVintage(this.vintage, vintageIdColumn), wishlistedAtColumn.isNotNull()};
                wishlistQuery.where(userCondition2, whereConditionArr2);
                wishlistQuery.limit(1);
                userVintageToRemove = (UserVintage) wishlistQuery.unique();
            }
            // With no row at all nothing is changed or queued, but the button is still unchecked
            // and the event is still tracked.
            if (userVintageToRemove != null) {
                // The constructor flips the stored rows for that vintage, and applyWishlist queues
                // the worker chosen by the held row's date.
                new WishlistToggle(userVintageToRemove).applyWishlist();
            }

            ((ToggleButton) this.holder.wishlistButton).setChecked(false);
            wasAdded = false;
        } else {
            // Passing true sets every matching row as wishlisted, or inserts a new row if there is
            // none.
            new WishlistToggle(this.vintage, this.labelId, true).applyWishlist();

            ((ToggleButton) this.holder.wishlistButton).setChecked(true);
            wasAdded = true;
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST;
        // The same event name covers both directions; the Action attribute tells Add from Remove.
        tracker.track(event, "Action", wasAdded ? "Add" : "Remove");
    }
}
