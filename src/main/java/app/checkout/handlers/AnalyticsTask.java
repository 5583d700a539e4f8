/*
 * Runs as a Runnable whose mode picks the work: mode 0 passes the stored id to
 * ExploreResultMapper.refresh, and any other mode gathers user statistics and publishes them. The
 * statistics come from the local database, the current user record, shared preferences and up to
 * two blocking REST calls made with execute(), so run belongs on a background thread. Every value
 * is turned into a string in one map. That map is written to AnalyticsTracker, to Firebase
 * Analytics when an instance exists, and to the tracking log when tracking is enabled in
 * preferences.
 */
package app.checkout.handlers;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.analytics2.TrackingLogAdapter;
import app.core.UserVintageQueries;
import app.database.DaoOpenHelper;
import app.nortador.OfferUtils;
import app.support2.ExploreResultMapper;
import app.support2.PreferenceStore;
import app.support2.RemoteConfigManager;
import app.support2.SessionUtils;
import retrofit2.Response;
import io.AnalyticsTracker;
import locale.LocaleProvider;
import location.LocationUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Background task. Mode 0 refreshes the given vintage; any other mode collects user properties
 * (days since last scan, number of orders and more) and sends them to analytics and Firebase Analytics.
 */
public final class AnalyticsTask implements Runnable {
    /**
     * Selects the branch in run: 0 for the refresh, any other value for the property upload.
     */
    public final int mode;
    /**
     * Mode 0 forwards this id to ExploreResultMapper.refresh; the other mode uses it for both REST
     * calls and as the Firebase user id.
     */
    public final long userId;

    /**
     * Runs the work selected by the mode.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                long userId = this.userId;
                ExploreResultMapper.refresh(userId);
                break;
            default:
                long localUserId = this.userId;
                // Falls back to "us" when no country preference is stored; the value feeds the
                // state name lookup and the app country property.
                String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                Date lastDate = null;
                String lastSystemLanguage;

                // Finds the current user's newest vintage by id that joins to an existing label
                // scan; limit(1) with unique() gives that one row or null.
                QueryBuilder<UserVintage> queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
                Join<UserVintage, LabelScan> queryJoin = queryBuilder.join(UserVintageDao.Properties.Local_label_id, LabelScan.class);
                queryJoin.where(LabelScanDao.Properties.Id.isNotNull(), new WhereCondition[0]);
                queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[0]);
                queryBuilder.orderDesc(UserVintageDao.Properties.Id);
                queryBuilder.limit(1);
                UserVintage lastVintageCreatedOnline = queryBuilder.unique();

                Integer daysSinceLastScan = null;
                if (lastVintageCreatedOnline != null)
                {
                    lastDate = lastVintageCreatedOnline.getCreated_at();
                    // Whole days between now and the vintage's creation, truncated; for example a
                    // vintage created 36 hours ago gives 1. It stays null when no such vintage
                    // exists.
                    daysSinceLastScan = (int) TimeUnit.DAYS.convert(new Date().getTime() - lastDate.getTime(), TimeUnit.MILLISECONDS);
                }

                int numberOfOrders = 0;
                User user = LocationUtils.getCurrentUser();
                if (user != null && user.getPurchase_order_count() != null)
                {
                    numberOfOrders = user.getPurchase_order_count();
                }

                Float median = null;
                // The preference profile is fetched only for users with at least one order, so
                // median stays null otherwise.
                if (numberOfOrders > 0)
                {
                    try
                    {
                        // Fetch the user's wine preference profile
                        Response<WinePreferenceProfileBackend> response = com.soltator.retrofit.SoltatorSession.getInstance().getRestInterface().getWinePreferenceProfile(localUserId).execute();
                        if (response.isSuccessful())
                        {
                            // A failure while reading the body, such as a null body or missing
                            // price preferences, is logged and leaves median null instead of
                            // ending the run.
                            try
                            {
                                WinePreferenceProfileBackend result = response.body();
                                PreferenceStore.save(localUserId, result);
                                median = result.pricePreferences.mean;
                            }
                            catch (Exception e)
                            {
                                Log.e("b", "Exception", e);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Log.e("b", "Exception", e);
                    }
                }

                Long daysSinceLastOrder = null;
                boolean isLastOrderSuccessful = CoreApplication.instance.getPreferences().getBoolean("LAST_ORDER_CALL_SUCCESSFUL", false);
                long lastOrderCreatedAtInMillis = CoreApplication.instance.getPreferences().getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1);
                // When the flag is set or an order time is stored, OfferUtils computes the days
                // without a network call; otherwise only the first purchase order, page 0 with
                // size 1, is requested.
                if (isLastOrderSuccessful || lastOrderCreatedAtInMillis != -1) {
                    daysSinceLastOrder = OfferUtils.getDaysSinceLastOrder();
                } else {
                    try {
                        Response<ArrayList<PurchaseOrder>> response = com.soltator.retrofit.SoltatorSession.getInstance().getRestInterface().getPurchaseOrders(localUserId, 0, 1).execute();

                        if (response.isSuccessful()) {
                            // The flag is set on any successful response, even an empty list, so
                            // later runs take the branch above instead of querying again.
                            CoreApplication.instance.getPreferences().edit().putBoolean("LAST_ORDER_CALL_SUCCESSFUL", true).apply();
                            try {
                                ArrayList<PurchaseOrder> result = response.body();
                                if (result != null && !result.isEmpty()) {
                                    OfferUtils.saveLastOrder(result.get(0));
                                    daysSinceLastOrder = OfferUtils.getDaysSinceLastOrder();
                                }
                            } catch (Exception e) {
                                Log.e("b", "Exception", e);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("b", "Exception", e);
                    }
                }

                int numberOfVintages = SessionUtils.countVintages(CoreApplication.getUserId());

                int numberOfRatings = UserVintageQueries.countUserReviews();
                int wishlistedWineCount = UserVintageQueries.countWishlistedVintages();
                // Element 1 of the returned array is the value reported as the cellared count.
                int cellaredWineCount = UserVintageQueries.countCellarAndVintages()[1];
                int wineProfileScanCount = (int) (DaoOpenHelper.getWinePreferenceDao().count());

                HashMap<String, String> propertiesMap = new HashMap<>();
                // String.valueOf on a null Integer or Float yields "null", so missing scan or
                // price data is still sent, as that text.
                propertiesMap.put("days_since_last_scan", String.valueOf(daysSinceLastScan));
                propertiesMap.put("number_of_orders", String.valueOf(numberOfOrders));
                propertiesMap.put("median_bottle_price", String.valueOf(median));
                propertiesMap.put("number_of_vintages", String.valueOf(numberOfVintages));
                propertiesMap.put("number_of_ratings", String.valueOf(numberOfRatings));
                propertiesMap.put("number_of_wish_wines", String.valueOf(wishlistedWineCount));
                propertiesMap.put("number_of_cellared_wines", String.valueOf(cellaredWineCount));
                propertiesMap.put("number_of_wine_prefs", String.valueOf(wineProfileScanCount));
                propertiesMap.put("app language", LocaleProvider.getInstance().getLanguage());
                propertiesMap.put("days_since_last_order", daysSinceLastOrder != null ? String.valueOf(daysSinceLastOrder): "null");
                int uiMode = CoreApplication.instance.getResources().getConfiguration().uiMode;
                // Starts as the system night-mode flag from the configuration, "true" or "false".
                lastSystemLanguage = String.valueOf((uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
                propertiesMap.put("dark mode enabled", lastSystemLanguage);
                int nightMode = androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode();

                // -1 follows the system, so the system value above is kept
                if (-1 != nightMode) {
                    // 1 and 2 are AppCompat's forced night modes, off and on; any other non-follow
                    // value is reported as "none".
                    if (1 == nightMode) {
                        lastSystemLanguage = String.valueOf(false);
                    } else if (2 == nightMode) {
                        lastSystemLanguage = String.valueOf(true);
                    } else {
                        lastSystemLanguage = "none";
                    }
                }

                propertiesMap.put("app dark mode enabled", lastSystemLanguage);
                String localStateCode = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
                String localStateName = Address.getStateCode(localStateCode, country, CoreApplication.instance.getResources());
                // The state property is added only when the stored state code resolves to a
                // non-empty name.
                if (!TextUtils.isEmpty(localStateName)) {
                    propertiesMap.put("soltator_app_state", localStateName);
                }
                // Locks on the AnalyticsTracker class so property writes from runs of this task on
                // different threads do not interleave.
                synchronized (AnalyticsTracker.class) {
                    for (final Map.Entry<String, String> mapEntry : propertiesMap.entrySet()) {
                        AnalyticsTracker.setUserProperty(mapEntry.getKey(), mapEntry.getValue());
                    }
                }

                RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                String email = CoreApplication.instance.getPreferences().getString("prefs_email", "");
                FirebaseAnalytics firebaseAnalytics = remoteConfigManager.firebaseAnalytics;
                // All Firebase properties are skipped while the manager has no FirebaseAnalytics
                // instance; besides the shared map, the user id, email and country are set only
                // here.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.setUserId(String.valueOf(localUserId));
                    remoteConfigManager.firebaseAnalytics.setUserProperty("soltator_user_id", String.valueOf(localUserId));
                    remoteConfigManager.firebaseAnalytics.setUserProperty("soltator_email", email);
                    remoteConfigManager.firebaseAnalytics.setUserProperty("soltator_app_country", country);

                    // Set all user properties in Firebase
                    for (Map.Entry<String, String> entry : propertiesMap.entrySet()) {
                        remoteConfigManager.firebaseAnalytics.setUserProperty(entry.getKey(), entry.getValue());
                    }
                }

                // Off by default; when enabled, all properties go into a single log entry as "key:
                // value" lines.
                if (CoreApplication.instance.getPreferences().getBoolean("pref_is_tracking_enabled", false)) {
                    StringBuilder userProperties = new StringBuilder();
                    for (Map.Entry<String, String> entry : propertiesMap.entrySet()) {
                        userProperties.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
                    }
                    TrackingLogAdapter.addEntry(AnalyticsTracker.AnalyticsEvent.FIREBASE_USER_PROPERTIES, new String[]{userProperties.toString()});
                }
        }
    }

    /**
     * Takes the id first and the mode second.
     */
    public AnalyticsTask(long j, int mode) {
        this.mode = mode;
        this.userId = j;
    }
}
