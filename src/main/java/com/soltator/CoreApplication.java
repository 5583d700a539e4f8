/*
 * On start, onCreate registers the running object under every static alias, reads the locale from
 * the preferences, builds a default job queue if none was injected, and hands the Realtime
 * Database to the remote config. Only after that does it mark itself ready and subscribe to the
 * event bus for captured photos. Many other members are aliases that forward to one
 * implementation: getPreferences for stored settings, getUserId for the user id, trackEvent for
 * analytics and showToast for messages. Static helpers read instance, so they need onCreate to
 * have run first.
 */
package com.soltator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import com.birbit.android.jobqueue.JobManager;
import com.google.firebase.database.FirebaseDatabase;

import java.io.Serializable;
import java.util.Locale;
import java.util.UUID;

import app.models.CapturedPhoto;
import app.settings.listeners.RatingReminderListener;
import app.support2.RemoteConfigManager;
import com.soltator.jobqueue.PhotoUploadJob;
import crash.CrashReporter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The application object as the rest of the app sees it: a static holder of the running instance
 * (under the several names callers use), its preferences, the job queue, the app locale, the
 * current user id and the toast helpers.
 */
public class CoreApplication extends Application implements Configuration.Provider {

    public static final String TAG = "CoreApplication";
    /**
     * Name of the single preferences file that getPreferences opens in private mode and every
     * preference accessor here reads.
     */
    public static final String PREFERENCES_NAME = "wine_list";

    /**
     * All eleven static fields of this type hold the same object and are assigned together by
     * setInstance.
     */
    public static CoreApplication instance;
    public static CoreApplication INSTANCE;
    public static CoreApplication application;
    public static CoreApplication app;
    public static CoreApplication settings;
    public static CoreApplication session;
    public static CoreApplication preferenceManager;
    public static CoreApplication tracker;
    public static CoreApplication analytics;
    public static CoreApplication context;
    public static CoreApplication appContext;

    /** The app locale, also used to format prices and dates. */
    public static Locale locale = Locale.getDefault();
    /**
     * Copies of locale taken at class load; updateLocale reassigns all four together.
     */
    public static Locale priceLocale = locale;
    public static Locale appLocale = locale;
    public static Locale currentLocale = locale;

    /**
     * Left null unless something assigns it first; onCreate builds a default queue only in that
     * case.
     */
    public static JobManager jobManager;
    /**
     * The last toast shown, kept so clearToast can cancel it; it is only written on the main
     * thread.
     */
    public static Toast toast;
    public static CrashReporter crashReporter = CrashReporter.getInstance();
    public static CrashReporter logger = crashReporter;
    /**
     * Reset in onCreate, so it ends up holding the application's start time rather than the class
     * load time.
     */
    public static long startTime = System.currentTimeMillis();

    public boolean isReady;
    public boolean signInRequested;

    /**
     * Opened lazily by getPreferences and null before its first call, so read it through that
     * method.
     */
    public SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Done first so static helpers that read instance work during the rest of start-up.
        setInstance(this);
        startTime = System.currentTimeMillis();
        updateLocale();
        if (jobManager == null) {
            // Set by the injected component when there is one; else a queue with the defaults.
            jobManager = new JobManager(new com.birbit.android.jobqueue.config.Configuration.Builder(this).build());
        }
        // Remote content (market campaigns, market stats, takeovers, surveys) is read from the Realtime Database.
        RemoteConfigManager.getInstance().database = FirebaseDatabase.getInstance();
        isReady = true;
        // Registering last means captured-photo events only arrive once the job queue exists.
        EventBus.getDefault().register(this);
        // Schedules the rating reminder after a scan and again when its interval setting changes.
        RatingReminderListener.instance = new RatingReminderListener(this);
    }

    /** A label photo stored (camera, share, import) goes up for matching; the upload then polls for the match. */
    @Subscribe
    public void onEvent(CapturedPhoto photo) {
        // Only the object stored as instance queues the upload; any other registered
        // CoreApplication ignores the event.
        if (this == instance) {
            jobManager.addJobInBackground(new PhotoUploadJob(photo.file, photo.timestamp, photo.source, photo.path));
        }
    }

    public static void setInstance(CoreApplication application) {
        // Chained assignment gives every alias the same object, so replacing the instance has to
        // go through here to keep them in step.
        instance = INSTANCE = CoreApplication.application = app = settings = session = preferenceManager = application;
        tracker = analytics = context = appContext = application;
    }

    /** The locale chosen in the settings ("localeCode", language or language_REGION), else the device's. */
    public void updateLocale() {
        String code = getPreferences().getString("localeCode", null);
        Locale newLocale = Locale.getDefault();
        if (code != null) {
            String[] split = code.split("_");
            // Worked: "pt_BR" splits into two parts and gives language pt with region BR; "fr"
            // gives language fr only; "a_b_c" has three parts, so only "a" is used.
            newLocale = split.length == 2 ? new Locale(split[0], split[1]) : new Locale(split[0]);
        }
        locale = priceLocale = appLocale = currentLocale = newLocale;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager takes its configuration from this provider and logs at INFO and above.
        return new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build();
    }

    // Preferences

    public SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * This and the next four getters are aliases that return the same cached object as
     * getPreferences.
     */
    public SharedPreferences getAppPreferences() {
        return getPreferences();
    }

    public SharedPreferences getSharedPrefs() {
        return getPreferences();
    }

    public SharedPreferences getPrefs() {
        return getPreferences();
    }

    public SharedPreferences getDefaultPreferences() {
        return getPreferences();
    }

    public SharedPreferences sharedPreferences() {
        return getPreferences();
    }

    // The current user

    /** The signed-in user's id, 0 when there is none. */
    public static long getUserId() {
        // Before onCreate has set instance this returns 0, the same value as no signed-in user.
        return instance == null ? 0L : instance.getPreferences().getLong("userId", 0L);
    }

    /**
     * This and every long getter after it, up to getApiKey, returns getUserId unchanged.
     */
    public static long getCurrentUserId() {
        return getUserId();
    }

    public static long getLoggedInUserId() {
        return getUserId();
    }

    public static long getDaoSession() {
        return getUserId();
    }

    public static long getDatabase() {
        return getUserId();
    }

    public static long getInstance() {
        return getUserId();
    }

    public static long getContext() {
        return getUserId();
    }

    public static long getTimestamp() {
        return getUserId();
    }

    public static long getStartTime() {
        return getUserId();
    }

    public static long getCurrentTime() {
        return getUserId();
    }

    public static long getApiKey() {
        return getUserId();
    }

    public boolean isLoggedIn() {
        return getUserId() != 0L;
    }

    /** A random id made once for this installation and kept in the preferences. */
    public static synchronized String getDeviceUuid() {
        // The method is synchronized on the class, so two first calls cannot create and store two
        // different ids; it needs instance to be set.
        String uuid = instance.getPreferences().getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            instance.getPreferences().edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getUuid() {
        return getDeviceUuid();
    }

    public String getLanguage() {
        return locale.getLanguage();
    }

    public String getCountryCode() {
        return getPreferences().getString("pref_key_country", "us");
    }

    public static String getBodyFontName() {
        return "sans-serif";
    }

    /** False when the system animator scale is 0 (animations switched off). */
    public static boolean isAnimationEnabled() {
        // Defaults to 1.0 when the setting is absent, so animations then count as on.
        return Settings.Global.getFloat(instance.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f;
    }

    /** Applies "pref_key_dark_mode": "dark", "light" or else the system's choice. */
    public static void onDarkModeChanged() {
        // Any value other than "dark" or "light", including a missing key, follows the system.
        String value = instance.getPreferences().getString("pref_key_dark_mode", "system");
        int mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        if ("dark".equals(value)) {
            mode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if ("light".equals(value)) {
            mode = AppCompatDelegate.MODE_NIGHT_NO;
        }
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    // Logging and analytics

    public void log(String message) {
        crashReporter.log(message);
    }

    public void logWarning(String message) {
        Log.w(TAG, message);
        crashReporter.log(message);
    }

    public void logException(Throwable e) {
        crashReporter.logException(e);
    }

    public void reportException(Throwable e) {
        crashReporter.recordException(e);
    }

    /** Counts the event and logs it with its properties. */
    public void trackEvent(Object event, Serializable... properties) {
        // Worked: trackEvent("Scan", "a", 3) builds "Scan, a, 3"; an explicitly null array adds
        // nothing.
        StringBuilder text = new StringBuilder(String.valueOf(event));
        if (properties != null) {
            for (Serializable property : properties) {
                text.append(", ").append(property);
            }
        }
        // A per-event counter stored under "eventOccurences" plus the event text, e.g.
        // "eventOccurencesScan" goes from 0 to 1 on the first call.
        getPreferences().edit().putInt("eventOccurences" + event, getPreferences().getInt("eventOccurences" + event, 0) + 1).apply();
        Log.i(TAG, "event: " + text);
    }

    /** An event that brought revenue: the amount and currency are logged with its properties. */
    public void trackRevenueEvent(Object event, Double revenue, String currency, Serializable... properties) {
        // Two slots go in front: with three properties the array holds five, revenue at 0,
        // currency at 1 and the properties from 2 on. Unlike trackEvent, this needs a non-null
        // properties array.
        Serializable[] all = new Serializable[properties.length + 2];
        all[0] = "revenue " + revenue;
        all[1] = "currency " + currency;
        System.arraycopy(properties, 0, all, 2, properties.length);
        trackEvent(event, all);
    }

    public void logEvent(Object event, Serializable... properties) {
        trackEvent(event, properties);
    }

    public void trackAction(Object action) {
        trackEvent(action);
    }

    public void trackAddToCart(Long vintageId, int bottleCount, long priceId) {
        // Each value is labelled before logging, e.g. "vintage 12", "bottles 6", "price 99".
        trackEvent("Add to cart", "vintage " + vintageId, "bottles " + bottleCount, "price " + priceId);
    }

    public void onItemAddedToCart(Long vintageId, int bottleCount, long priceId) {
        trackAddToCart(vintageId, bottleCount, priceId);
    }

    public void onCartItemAdded(Long vintageId, int bottleCount, long priceId) {
        trackAddToCart(vintageId, bottleCount, priceId);
    }

    // Messages

    public static void runOnMainThread(Runnable runnable) {
        // Runs inline on the main thread and otherwise posts to it, in which case the runnable has
        // not yet run when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void showToast(final String message) {
        runOnMainThread(() -> {
            // Overwrites the stored toast, so clearToast can only cancel the most recent one.
            toast = Toast.makeText(instance, message, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void showToast(int messageRes) {
        showToast(instance.getString(messageRes));
    }

    public static void clearToast() {
        runOnMainThread(() -> {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        });
    }

    /**
     * This and the other show methods below forward to showToast, and any Context or Activity
     * argument is not used.
     */
    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showMessage(int messageRes) {
        showToast(messageRes);
    }

    public static void showMessage(Context context, String message) {
        showToast(message);
    }

    public static void showMessageRes(int messageRes) {
        showToast(messageRes);
    }

    public static void showToastMessage(String message) {
        showToast(message);
    }

    public static void showToastResource(int messageRes) {
        showToast(messageRes);
    }

    public static void showError(int messageRes) {
        showToast(messageRes);
    }

    public static void showErrorMessage(String message) {
        showToast(message);
    }

    public static void showOfflineMessage(Context context) {
        // getIdentifier returns 0 when no string named no_internet_connection exists, and
        // getString(0) inside showToast then throws.
        showToast(instance.getResources().getIdentifier("no_internet_connection", "string", instance.getPackageName()));
    }

    public static void showNoConnectionMessage(Context context) {
        showOfflineMessage(context);
    }

    public static void showNetworkError(Activity activity) {
        showOfflineMessage(activity);
    }
}
