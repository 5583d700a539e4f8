/*
 * Sets or clears wishlisted_at on the current user's UserVintage rows for one vintage, and
 * applyWishlist then queues a background sync. The row constructor flips the state of the row it
 * is given. The vintage constructor applies an explicit state, and when adding with no existing
 * row it inserts a new one. A new row is linked to a label scan when one is found, and a
 * WishlistAddedEvent is posted for it. applyWishlist chooses an add worker when the held row has a
 * date and a removal worker keyed by local id otherwise.
 */
package app.support2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import crash.CrashReporter;
import app.database.DaoOpenHelper;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import events.WishlistAddedEvent;
import app.listeners.VintageLoader;
import labels.LabelScanFinder;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

public class WishlistToggle {
    /**
     * Stays null when the vintage constructor finds no rows and addToWishlist is false.
     */
    public UserVintage userVintage;

    public WishlistToggle(UserVintage userVintage) {
        this.userVintage = userVintage;
        // The date is read before the loop, so every row takes the opposite of the given row's
        // state. Example: a null date sets each row to now.
        Date date = userVintage.getWishlisted_at();
        QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId());
        // Matches every row of the current user for that vintage id, so duplicates are updated
        // too.
        WhereCondition[] whereConditionArr = {UserVintageDao.Properties.Vintage_id.eq(this.userVintage.getVintage_id())};
        queryBuilder.where(userCondition, whereConditionArr);
        List list = queryBuilder.list();
        if (!list.isEmpty()) {
            for (UserVintage uv : (List<UserVintage>) list) {
                uv.setWishlisted_at(date == null ? new Date() : null);
                uv.update();
            }
        }
    }

    public long applyWishlist() {
        // Worker choice follows the held row's wishlisted_at: a date queues an add, null queues a
        // removal by local id.
        if (userVintage.getWishlisted_at() != null) {
            AddToWishlistWorker.enqueueWishlist(userVintage);
        } else {
            RemoveFromWishlistWorker.enqueueRemoval(userVintage.getLocal_id());
        }
        // Returns the held row's local id to the caller.
        return userVintage.getLocal_id();
    }

    public WishlistToggle(Vintage vintage, Long localLabelId, boolean addToWishlist) {
        QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId());
        WhereCondition[] whereConditionArr = {VintageLoader.loadVintage(vintage, UserVintageDao.Properties.Vintage_id)};
        queryBuilder.where(userCondition, whereConditionArr);
        List list = queryBuilder.list();
        if (!list.isEmpty()) {
            for (UserVintage uv : (List<UserVintage>) list) {
                // Every matching row gets the same state, so duplicates stay consistent.
                uv.setWishlisted_at(addToWishlist ? new Date() : null);
                uv.update();
            }
            // The first match becomes the row that applyWishlist later syncs.
            userVintage = (UserVintage) list.get(0);
        }
        // A new row is only created when adding and no existing row was found.
        if (addToWishlist && userVintage == null) {
            userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getUserId());
            userVintage.setVintage_id(vintage.getId());
            userVintage.setCreated_at(new Date());
            userVintage.setWishlisted_at(new Date());
            try {
                LabelScan labelScan;
                // An explicit local label id wins over a lookup by vintage, and it is recorded as
                // a crash-report key first.
                if (localLabelId != null) {
                    CrashReporter.getInstance().core.setKey("localLabelId", Long.toString(localLabelId));
                    labelScan = LabelScanFinder.forLocalId(localLabelId);
                } else {
                    labelScan = LabelScanFinder.forVintage(vintage);
                }
                if (labelScan != null) {
                    userVintage.setLocal_label_id(labelScan.getLocal_id());
                    CrashReporter.getInstance().core.setKey("local label id", Long.toString(labelScan.getLocal_id()));
                }
                // greenDAO's insert sets the generated key on the entity, so the event carries the
                // new row's local id.
                DaoOpenHelper.getUserVintageDao().insert(userVintage);
                EventBus.getDefault().post(
                        new WishlistAddedEvent(userVintage.getLocal_id()));
            } catch (Exception e) {
                // A failure to insert is recorded and swallowed. In that case no
                // WishlistAddedEvent is posted. A missing scan leaves the label id unset.
                CrashReporter.getInstance().recordException(e);
            }
        }
    }
}
