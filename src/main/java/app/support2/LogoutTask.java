/*
 * Logs the user out on an AsyncTask. The background step deletes the API response cache, then
 * performLogout calls the server logout and clears the in-memory caches, the session, the Twitter
 * session, the Mixpanel identity, the preferences, the image caches, the queued jobs, the local
 * database and the adventures. PositionHolder events 1 and 2 are posted on the EventBus before and
 * after this local wipe. When the account was not deleted, a few preference values are read before
 * the preferences are cleared and written back afterwards. The LogoutListener is held through a
 * weak reference and is told when logout starts and finishes, unless it has already been
 * collected.
 */
package app.support2;

import com.birbit.android.jobqueue.JobManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.twitter.sdk.android.core.TwitterCore;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import adventure.AdventureManager;
import app.analytics2.AnalyticsTracker;
import app.cache.MemoryCache;
import app.database.DaoOpenHelper;
import app.listeners.AppPreferenceWriter;
import data.ListUpdater;
import app.models.PositionHolder;
import app.models.SyncJob;
import app.datetime.DateHelper;
import checkout3.IxdaTixUtils;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;

public class LogoutTask extends AsyncTask<Void, Void, Void> {
    /**
     * When true, the server logout call is skipped, but all local clearing still runs.
     */
    public final boolean skipLogout;
    public WeakReference<LogoutListener> logoutListenerWeakReference;
    /**
     * True wipes every preference and stores only an account_deleted flag; false keeps the device
     * uuid, push token and a few other values.
     */
    public boolean accountDeleted;

    public LogoutTask(LogoutListener listener) {
        logoutListenerWeakReference = new WeakReference<LogoutListener>(listener);
        this.skipLogout = false;
        this.accountDeleted = false;
    }

    public LogoutTask(LogoutListener listener, boolean skipLogout, boolean accountDeleted) {
        logoutListenerWeakReference = new WeakReference<LogoutListener>(listener);
        this.skipLogout = skipLogout;
        this.accountDeleted = accountDeleted;
    }

    /**
     * Deletes every file in f and in its subdirectories, but leaves the directories themselves, f
     * included. Failed deletes are ignored, and a missing f or one that is not a directory
     * (listFiles returns null) does nothing.
     */
    public static void deleteRecursively(File f) {
        if (f.exists()) {
            File[] fs = f.listFiles();
            if (fs != null) {
                for (File c : fs) {
                    if (c.isDirectory()) {
                        deleteRecursively(c);
                    } else {
                        c.delete();
                    }
                }
            }
        }
    }

    /**
     * clearAll also clears SoltatorSession. keepUserId writes the stored userId back, and only in
     * the branch where the account was not deleted. Network, disk and database work all run
     * synchronously here.
     */
    public static void performLogout(boolean clearAll, boolean skipLogout, boolean accountDeleted, boolean keepUserId) {
        if (!skipLogout) {
            try {
                // soltator logout
                SoltatorSession.getInstance().getRestInterface().logout().execute();
            } catch (Exception e) {
                // A failed server logout is recorded to Crashlytics with the device uuid, and
                // logout then continues locally.
                FirebaseCrashlytics.getInstance().log("LogoutAsyncTask.doInBackground");
                FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
                String deviceUuid = CoreApplication.getDeviceUuid();
                crashReporter.setCustomKey("uuid", deviceUuid);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // PositionHolder(1) here and PositionHolder(2) at the end mark the start and end of the
        // local wipe.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PositionHolder(1));

        MemoryCache<Long, ReviewBackend> reviewCache = ListUpdater.reviewCache;
        // Each collection is cleared while holding its monitor, which only excludes code that
        // synchronizes on the same object.
        synchronized (reviewCache) {
            reviewCache.entries.clear();
        }
        synchronized (CartBackendCache.class) {
            CartBackendCache.carts.clear();
        }

        ProfileOnboarding.initialized = false;
        IxdaTixUtils.acquisitionSource = AcquisitionSource.ORGANIC;

        if (clearAll) {
            SoltatorSession.clearSession();
        }

        SyncJob.reset();

        TwitterCore.getInstance().getSessionManager().clearActiveSession();

        DateFormat dateFormat = DateHelper.timeFormat;
        // reset the Mixpanel identity and pending updates
        MixpanelAPI mixpanel = AnalyticsTracker.mixpanel;
        if (mixpanel != null) {
            mixpanel.reset();
        }

        if (accountDeleted) {
            CoreApplication.instance.getPreferences().edit().clear().apply();
            AppPreferenceWriter.savePreference(CoreApplication.instance, "account_deleted", true);
        } else {
            // These values are read before clear() below drops them, and are restored afterwards.
            String uuid = CoreApplication.getDeviceUuid();

            // previous cached values
            String pushToken = CoreApplication.instance.getPreferences().getString("push_token", null);
            boolean fixedPushToken = CoreApplication.instance.getPreferences().getBoolean("fixed_push_token", false);
            String email = CoreApplication.instance.getPreferences().getString("prefs_email", null);
            // userId falls back to 0 when absent and is written back only when keepUserId is true.
            long userId = CoreApplication.instance.getPreferences().getLong("userId", 0L);
            boolean profileModified = CoreApplication.instance.getPreferences().getBoolean("profile_modified", false);

            // Tweak overrides are captured now and saved again after the preferences are cleared.
            Map<String, String> tweakOverrides = RemoteConfigManager.getInstance().getTweakOverrides();

            // clearing prefs
            ArrayList<String> dummyKeys = new ArrayList<>();
            Set<? extends Entry<String, ?>> entries = CoreApplication.instance.getPreferences().getAll().entrySet();
            for (Entry<String, ?> entry : entries) {
                String key = entry.getKey();
                // Picks keys that start with "uuid" and contain the example domain; each one is
                // rewritten below with the value "dummy".
                if (key.indexOf("uuid") == 0 && key.contains("@mobileapp.example")) {
                    dummyKeys.add(key);
                }
            }
            // apply() updates the in-memory preferences at once, so the puts that follow are
            // applied after the clear.
            CoreApplication.instance.getPreferences().edit().clear().apply();

            synchronized (CoreApplication.class) {
                CoreApplication.instance.getPreferences().edit().putString("device_uuid", uuid).apply();
            }
            CoreApplication.instance.getPreferences().edit().putString("push_token", pushToken).apply();
            AppPreferenceWriter.savePreference(CoreApplication.instance, "fixed_push_token", fixedPushToken);

            AppPreferenceWriter.savePreference(CoreApplication.instance, "profile_modified", profileModified);
            if (keepUserId) {
                CoreApplication.instance.getPreferences().edit().putLong("userId", userId).apply();
            }

            RemoteConfigManager.getInstance().saveTweakOverrides(tweakOverrides);

            // restoring dummy uuids
            for (String uuidKey : dummyKeys) {
                CoreApplication.instance.getPreferences().edit().putString(uuidKey, "dummy").apply();
            }
            // The saved email, if it is on that domain, also gets a "uuid" + email marker, even
            // when no such key existed before.
            if (email != null && email.contains("@mobileapp.example")) {
                CoreApplication.instance.getPreferences().edit().putString("uuid" + email, "dummy").apply();
            }

            AppPreferenceWriter.savePreference(CoreApplication.instance, "reconnect_with_google", false);
        }

        // Only files are removed from the thumbnail and large-image caches; their directories
        // remain.
        deleteRecursively(new File(CoreApplication.instance.getCacheDir() + "/Wines/Thumbs/"));
        deleteRecursively(new File(CameraImageHelper.getLargeImageCacheDir()));

        // clear all queued jobs
        JobManager jobManager = CoreApplication.jobManager;
        jobManager.clear();

        // All DAO data is deleted in one transaction that is marked successful before it ends, so
        // the deletion is committed as a unit.
        DaoOpenHelper.beginTransactionChecked();
        DaoOpenHelper.deleteAllData();
        DaoOpenHelper.markTransactionSuccessful();
        DaoOpenHelper.endTransaction();

        AdventureManager adventureManager = AdventureManager.getInstance();
        synchronized (adventureManager) {
            adventureManager.adventures.clear();
        }

        DebugLog.clear();

        org.greenrobot.eventbus.EventBus.getDefault().post(new PositionHolder(2));
    }

    /**
     * A missing api_cache directory makes listFiles return null; the loop then throws, the
     * exception is logged and logout still runs. It always passes clearAll true and keepUserId
     * false.
     */
    public Void clearCachesAndLogout() {
        List<String> languages = SoltatorSession.languages;
        // clear caches
        try {
            File file = new File(CoreApplication.instance.getCacheDir(), "api_cache");
            File[] files = file.listFiles();
            for (File cachedFile : files) {
                cachedFile.delete();
            }
        } catch (Exception e) {
            Log.e("e", "Exception", e);
        }
        performLogout(true, skipLogout, accountDeleted, false);
        return null;
    }

    @Override
    public Void doInBackground(Void... params) {
        clearCachesAndLogout();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs on the UI thread after doInBackground; nothing happens when the listener has been
        // collected.
        if (logoutListenerWeakReference != null && logoutListenerWeakReference.get() != null) {
            logoutListenerWeakReference.get().onLogoutDone();
        }
    }

    @Override
    public void onPreExecute() {
        if (logoutListenerWeakReference != null && logoutListenerWeakReference.get() != null) {
            logoutListenerWeakReference.get().onLogoutStarted();
        }
    }

    public interface LogoutListener {
        void onLogoutDone();

        void onLogoutStarted();
    }
}
