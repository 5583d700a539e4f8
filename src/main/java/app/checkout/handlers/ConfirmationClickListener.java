/*
 * Handles two buttons on the order confirmation screen, with the mode fixed at construction. Mode
 * 0 records the purchase locally: it finds or creates a Place for the cart's merchant and sums
 * bottle counts per vintage. For each vintage it ensures a UserVintage exists, inserts a cellar
 * addition, enqueues the worker for it and starts an AnalyticsTask in mode 0, and afterwards it
 * swaps the add button for the added view. Any other mode opens the main activity and finishes
 * this screen. All database work in mode 0 runs on the calling thread.
 */
package app.checkout.handlers;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.workers.AddCellarRecordWorker;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.DaoOpenHelper;
import app.models.DurationHolder;
import app.support2.PlaceSaver;
import labels.LabelScanFinder;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * This class handles click events for the OrderConfirmationActivity.
 * Mode 0 adds the purchased wines to the user's cellar, any other mode returns to the main screen.
 */

public final class ConfirmationClickListener implements View.OnClickListener {

    /**
     * 0 adds the purchase to the cellar; any other value returns to the main screen.
     */
    public final int mode;
    public final OrderConfirmationActivity activity;

    public ConfirmationClickListener(OrderConfirmationActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // add the purchased wines to the cellar
                final OrderConfirmationActivity activity = this.activity;
                String merchantName = activity.cart.merchant.getName();
                // Looks up the merchant as a Place by exact name and takes at most one match.
                QueryBuilder<Place> placeQuery = DaoOpenHelper.getPlaceDao().queryBuilder();
                placeQuery.where(PlaceDao.Properties.Name.eq(merchantName), new WhereCondition[0]);
                placeQuery.limit(1);
                Place place = placeQuery.unique();

                if (place == null) {
                    // Without a terms URL, a web search URL built from the merchant name is stored
                    // instead; the new row is then loaded by the returned id.
                    long placeId = PlaceSaver.savePlace(merchantName, activity.cart.merchant.tos_url == null ? "https://www.google.com/search?" + merchantName : activity.cart.merchant.tos_url);
                    // Fetch the 'Place'
                    place = DaoOpenHelper.getPlaceDao().load(placeId);
                }

                // Collect the bottle count per vintage
                Map<Long, Integer> vintagesMap = new HashMap<>();
                for (CartItemBackend itemBackend : activity.cart.items) {
                    if (itemBackend.vintage != null) {
                        // Keyed by vintage id. When two items share a vintage, their
                        // bottle counts are added together.
                        Integer previousCount = vintagesMap.get(itemBackend.vintage.getId());
                        // Example: two items of vintage 7 with 2 and 3 bottles give one entry
                        // mapping 7 to 5, so a single cellar record with count 5 is written.
                        vintagesMap.put(itemBackend.vintage.getId(), previousCount == null ? itemBackend.bottle_count : previousCount + itemBackend.bottle_count);
                    }
                }
                // Store a user vintage for every purchased wine and add it to the cellar
                for (Long vintageId : vintagesMap.keySet()) {
                    UserVintage userVintage = null;
                    // See if there's an existing userVintage
                    QueryBuilder<UserVintage> userVintageQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    // Matches rows for the current user and this vintage; when several exist, the
                    // first one in the list is reused.
                    userVintageQuery.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                            new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});
                    List<UserVintage> storedUserVintages = userVintageQuery.list();
                    if (storedUserVintages != null && !storedUserVintages.isEmpty()) {
                        userVintage = storedUserVintages.get(0);
                    }

                    if (userVintage == null) {
                        // Existing userVintage not found, create a new one
                        userVintage = new UserVintage();
                        userVintage.setUser_id(CoreApplication.getUserId());
                        userVintage.setVintage_id(vintageId);
                        userVintage.setCreated_at(new Date());
                        Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);
                        // Links the new row to the local id of the label scan LabelScanFinder
                        // returns for the vintage; after insertOrReplace, an event carrying the
                        // row's local id is posted.
                        userVintage.setLocal_label_id(LabelScanFinder.findLabel(vintage).getLocal_id());
                        DaoOpenHelper.getUserVintageDao().insertOrReplace(userVintage);

                        org.greenrobot.eventbus.EventBus.getDefault().post(new DurationHolder(userVintage.getLocal_id()));
                    }

                    // A null place leaves the scan location unset; otherwise update persists the
                    // change and refresh reloads the entity.
                    if (place != null) {
                        // Describe where the scan took place and persist
                        userVintage.setScan_location_id(place.getLocal_id());
                        userVintage.update();
                        userVintage.refresh();
                    }

                    // Add cellar record
                    UserCellar cellarAddition = new UserCellar();
                    // The record's local cellar id is taken from the vintage id, and its count is
                    // the summed bottle count for that vintage.
                    cellarAddition.setLocal_cellar_id(userVintage.getVintage_id());
                    cellarAddition.setType(CellarHistoryType.add);
                    cellarAddition.setCreated_at(new Date());
                    cellarAddition.setCount(vintagesMap.get(vintageId));
                    DaoOpenHelper.getUserCellarDao().insert(cellarAddition);

                    AddCellarRecordWorker.enqueue(cellarAddition, userVintage, false);
                    // Each vintage gets its own single-thread executor running one AnalyticsTask
                    // in mode 0 with the vintage id; shutdown lets that task finish and then
                    // releases the thread.
                    ExecutorService analyticsExecutor = Executors.newSingleThreadExecutor();
                    analyticsExecutor.execute(new AnalyticsTask(vintageId, 0));
                    analyticsExecutor.shutdown();
                }
                activity.binding.addedView.setVisibility(View.VISIBLE);
                activity.binding.addButton.setVisibility(View.INVISIBLE);
                break;
            default: // back to the main screen
                final OrderConfirmationActivity activity1 = this.activity;
                String classname = "com.soltator.activities.MainActivity";
                Intent browseIntent = new Intent();
                browseIntent.setClassName(activity1, classname);
                browseIntent.putExtra("show_tab", 4);
                activity1.startActivity(browseIntent);
                // Finishing after startActivity takes the confirmation screen off the back stack,
                // so Back does not return to it.
                activity1.supportFinishAfterTransition();
                break;
        }
    }
}
