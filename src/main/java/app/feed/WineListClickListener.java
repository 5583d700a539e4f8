/*
 * Handles taps on UserVintageAdapter rows: action 0 opens the wine's details screen and any other
 * action toggles the wine on the signed-in user's wishlist. Both paths read the row's item from
 * the holder's tag. They may first write the vintage, its image and a label scan into the local
 * database. When the adapter has a user id and a list label, an analytics event is tracked before
 * anything else.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;

import app.database.DaoOpenHelper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.support2.ActivitySource;
import app.support2.SessionUtils;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;
import app.support2.WishlistToggle;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import io.AnalyticsTracker;

import java.util.Date;
import java.util.List;

import labels.LabelScanFinder;

import network.NetworkStatus;

import location.LocationUtils;

public final class WineListClickListener implements View.OnClickListener
{
    public final UserVintageAdapter listAdapter;
    public final WineFeedViewHolder holder;
    /**
     * 0 opens the wine; any other value runs the wishlist path.
     */
    public final int action;

    public WineListClickListener(final UserVintageAdapter listAdapter, final WineFeedViewHolder holder, final int action) {
        this.action = action;
        this.listAdapter = listAdapter;
        this.holder = holder;
    }

    /**
     * The default branch comes first in source but runs only when action is not 0.
     */
    @Override public final void onClick(final View v) {
        ActivitySource listType;
        VintageDetailsIntentBuilder builder;
        LabelScan scan;
        switch (action) {
            //Users-wishlist
            default:
                UserVintageAdapter adapter = listAdapter;
                WineFeedViewHolder holder = this.holder;
                // Tracked even when the item turns out to have no vintage.
                if (adapter.hasUser() && adapter.getListLabel() != null) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter.getListLabel(), "Button", "User wishlist");
                }
                final UserVintageBackend backend = adapter.getBackend(holder);
                if (backend.vintage != null)
                {
                    UserVintage uv = null;

                    // Looks up the signed-in user's local record for this vintage, reading at most
                    // one row.
                    QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
                    WhereCondition[] moreConditions = {UserVintageDao.Properties.Vintage_id.eq(backend.vintage.getId())};
                    queryBuilder.where(userCondition, moreConditions);
                    queryBuilder.limit(1);
                    List list = queryBuilder.list();
                    if (list != null && !list.isEmpty()) {
                        uv = (UserVintage) list.get(0);
                    }
                    // Without a local record, a new one is created and linked to a label scan. If
                    // the item has its own image, a new scan is made with its label id and the
                    // adapter's user id, replacing any scan with that id. Otherwise the scan is
                    // looked up from the vintage.
                    if (uv == null)
                    {
                        LabelScan labelScan;

                        uv = new UserVintage();
                        uv.setUser_id(CoreApplication.getUserId());
                        uv.setVintage_id(backend.vintage.getId());
                        uv.setCreated_at(new Date());
                        if (backend.image != null) {
                            NetworkStatus.saveImage(backend.image);

                            labelScan = new LabelScan();
                            labelScan.setImage_id(backend.image.getLocation());
                            labelScan.setId(backend.label_id);
                            labelScan.setUser_id(adapter.userId);
                            DaoOpenHelper.getLabelScanDao().insertOrReplace(labelScan);
                        } else {
                            NetworkStatus.saveImage(backend.vintage.image);
                            labelScan = LabelScanFinder.forVintage(backend.vintage);
                        }
                        uv.setLocal_label_id(labelScan.getLocal_id());
                        DaoOpenHelper.getUserVintageDao().insert(uv);
                    }
                    //Toggle wishlist
                    new WishlistToggle(uv).applyWishlist();

                    // Rebinds every row after the toggle.
                    adapter.notifyDataSetChanged();
                }
                break;
            case 0:
                UserVintageAdapter adapter0 = listAdapter;
                WineFeedViewHolder holder0 = this.holder;
                if (adapter0.hasUser() && adapter0.getListLabel() != null) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter0.getListLabel(), "Button", "Open wine");
                }
                final UserVintageUnifiedBackend backend0 = adapter0.getBackend(holder0);
                final ImageView imageView;
                imageView = holder0.wineImage;
                listType = adapter0.listType;

                // With a user id set, the vintage and any item image are saved locally first. The
                // details screen then gets the label scan, or null when the item has no image.
                if (!LocationUtils.isEmptyId(adapter0.userId)) {
                    VintageBackend vintage = backend0.vintage;
                    if (vintage != null) {
                        VintageHelper.saveVintage(vintage, false);
                        if (backend0.image != null) {
                            NetworkStatus.saveImage(backend0.image);
                            scan = new LabelScan();
                            scan.setImage_id(backend0.image.getLocation());
                            scan.setId(backend0.label_id);
                            scan.setUser_id(adapter0.userId);
                            DaoOpenHelper.getLabelScanDao().insertOrReplace(scan);
                        } else {
                            scan = null;
                        }

                        builder = new VintageDetailsIntentBuilder(adapter0.activity);
                        builder.withVintageId(backend0.vintage.getId());
                        builder.withLabelScan(scan);
                        // The row's wine image is handed to the builder as its shared view.
                        builder.sharedView = imageView;
                        builder.fromScreen = listType;
                        builder.launch();
                    }
                } else {
                    final UserVintage uv;

                    // Without a user id, the item is matched to a local record by its own id;
                    // unique() expects at most one match.
                    QueryBuilder idQueryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    WhereCondition idCondition = UserVintageDao.Properties.Id.eq(backend0.getId());
                    WhereCondition[] noConditions = new WhereCondition[0];
                    idQueryBuilder.where(idCondition, noConditions);
                    uv = (UserVintage) idQueryBuilder.unique();

                    if (uv == null) {
                        // A missing record is saved from the backend item first; the break then
                        // leaves the whole switch when there is no vintage to open.
                        SessionUtils.saveUserVintage(backend0);
                        if (backend0.vintage == null) {
                            break;
                        }

                        builder = new VintageDetailsIntentBuilder(adapter0.activity);
                        builder.withVintageId(backend0.vintage.getId());
                        builder.sharedView = imageView;
                        builder.fromScreen = listType;
                        builder.launch();
                    } else if (backend0.vintage != null) {
                        builder = new VintageDetailsIntentBuilder(adapter0.activity);
                        builder.withVintageId(backend0.vintage.getId());
                        builder.sharedView = imageView;
                        builder.fromScreen = listType;
                        builder.launch();
                    }
                }
                break;
        }
    }
}
