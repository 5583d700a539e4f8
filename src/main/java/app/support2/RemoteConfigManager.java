package app.support2;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.soltator.CoreApplication;

import app.network2.AnalyticsProvider;
import app.network2.UserPropertyTracker;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Manager class for accessing feature flags from Firebase
 */
public class RemoteConfigManager {

    public static final Gson gson = new GsonBuilder().create();
    public static final Type mapType = new TypeToken<HashMap<String, String>>(){}.getType();
    /**
     * Created lazily. getInstance is synchronized, so concurrent first calls share one instance.
     */
    public static RemoteConfigManager instance;
    public com.google.firebase.database.FirebaseDatabase database;
    /** The app-indexing view of the screen shown now (a winery page), ended when it closes. */
    public com.google.firebase.appindexing.Action indexAction;
    public UserPropertyTracker apiClient = dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.instance,
            AnalyticsProvider.class).getTracker();
    public FirebaseAnalytics firebaseAnalytics;
    public Action appIndexAction;

    public synchronized static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }

        return instance;
    }

    /**
     * Fetches remote config from Firebase. If successful, activates it and reports the value of
     * every feature flag as a user property.
     *
     * @param isDev when true, fetches with a cache expiration of zero
     */
    public synchronized void fetchRemoteConfig(boolean isDev) {
        final com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig =  com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        // 3600 seconds is one hour. Zero in dev makes every call fetch fresh values.
        long cacheExpiration = isDev ? 0 : 3600;

        com.google.android.gms.tasks.Task<Void> fetchTask = firebaseRemoteConfig.fetch(cacheExpiration);

        // A null task means no completion listener, so nothing is activated or reported.
        if(fetchTask != null) {
            fetchTask.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                @Override
                public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                    if (task.isSuccessful()) {
                        // Per the method doc, activation happens here and only after a successful
                        // fetch.
                        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().activate().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(com.google.android.gms.tasks.Task<Boolean> activateTask) {

                        // One user property per FeatureFlag, sent off the calling thread. Values
                        // go through getStringValue, so a developer override is reported instead
                        // of the remote value.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final long start = System.currentTimeMillis();

                                for (FeatureFlag flag : FeatureFlag.values()) {
                                    apiClient.setUserProperty("Firebase: " + flag.toString(),  getStringTweak(flag));
                                }

                                final long end = System.currentTimeMillis();

                            }
                        }).start();
                        }
                        });
                    }
                }
            });
        }
    }

    /**
     * @param path of the firebase node
     * @return DatabaseReference extends firebase Query
     */
    public com.google.firebase.database.DatabaseReference getDatabaseReference(String path) {
        // The path is logged even when database is unset, in which case null is returned.
        CoreApplication.instance.log("DatabaseReference: " + path);
        com.google.firebase.database.FirebaseDatabase firebaseDatabase = database;
        if(firebaseDatabase != null) {
            return firebaseDatabase.getReference(path);
        }

        return null;
    }

    /**
     * @return an int representation of the tweak returned by FeatureFlag.toString()
     */
    public int getIntTweak(FeatureFlag flag) {
        final long tweakValue = getLongValue(flag.toString());
        // The narrowing cast keeps the low 32 bits, e.g. 4294967297 becomes 1.
        return (int) tweakValue;
    }

    /**
     * An override wins. A non-numeric override is deleted from the saved overrides so later reads
     * fall through. Next configValues.c is checked, then configValues.d, and 0 is returned when
     * neither has the key.
     */
    public long getLongValue(String key) {
        final Map<String, String> overridesMap = getTweakOverrides();
        final String value = overridesMap.get(key);

        long longValue = 0;

        if(value != null) {
            try {
                longValue = Long.parseLong(value);
                return longValue;
            } catch(NumberFormatException exception) {
                // Let's remove it from the tweaks overrides map so that we fetch its value from remote config
                overridesMap.remove(key);
                saveTweakOverrides(overridesMap);
            }
        }

        return com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong(key);
    }

    public long getLongTweak(FeatureFlag flag) {
        return getLongValue(flag.toString());
    }

    /**
     * @return the value of the feature as set in the tweaks overrides set from the developer menu
     */
    public String getTweakOverride(String flag) {
        Map<String, String> overridesMap = getTweakOverrides();
        return overridesMap.get(flag);
    }

    /**
     * @return Map of all current tweak overrides from shared preferences
     */
    public Map<String, String> getTweakOverrides() {
        // Overrides are a JSON string map under "tweaks override". When none is stored, an empty
        // mutable map is returned.
        String jsonString = CoreApplication.instance.getPreferences().getString("tweaks override", null);

        if(jsonString == null) {
            return new HashMap<>();
        }

        return gson.fromJson(jsonString, mapType);
    }

    /**
     * Same lookup order as getLongValue. A missing key gives "", so callers cannot tell it apart
     * from a stored empty value.
     */
    public String getRemoteString(String key) {
        return com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString(key);
    }

    /**
     * Checks the SharedPreferences developer tweak overrides first.
     * Falls back to remote config.
     *
     * @return a String representation of the tweak returned by FeatureFlag.toString()
     */
    public String getStringValue(String key) {
        String onDeveloperTweak = getTweakOverrides().get(key);
        if (onDeveloperTweak != null) {
            return onDeveloperTweak;
        }

        return getRemoteString(key);
    }

    /**
     * @return a String representation of the tweak returned by FeatureFlag.toString()
     */
    public String getStringTweak(FeatureFlag flag) {
        return getStringValue(flag.toString());
    }

    /**
     * Reads the value of the snapshot as T, wrapped with a try/catch so deserialization errors
     * are reported instead of crashing.
     *
     * @return the value parsed to T, or null if parsing failed
     */
    public <T> T executeSafely(com.google.firebase.database.DataSnapshot snapshot, com.google.firebase.database.GenericTypeIndicator<T> typeIndicator) {
        // Any Exception is logged and reported, and the method returns null. Callers must handle
        // null.
        try {
            return snapshot.getValue(typeIndicator);
        } catch (Exception e) {
            android.util.Log.e("q0", "Exception: " + e);
            CoreApplication.instance.logException(e);
        }

        return null;
    }

    /**
     * Same contract as executeSafely: any failure is reported and null is returned.
     */
    /** The snapshot's value as the indicated generic type; null when it can't be read. */
    public <T> T parseResponse(com.google.firebase.database.DataSnapshot snapshot, com.google.firebase.database.GenericTypeIndicator<T> type) {
        try {
            return snapshot.getValue(type);
        } catch (Exception e) {
            CoreApplication.instance.logException(e);
        }
        return null;
    }

    public <T> T parseResponse(com.google.firebase.database.DataSnapshot snapshot, Class<T> clazz) {
        try {
            return snapshot.getValue(clazz);
        } catch (Exception e) {
            android.util.Log.e("q0", "Exception: " + e);
            CoreApplication.instance.logException(e);
        }

        return null;
    }

    public void logAnalyticsEvent(String event, Bundle bundle) {
        // Events are silently dropped while firebaseAnalytics is unset.
        if(firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, bundle);
        }
    }

    /**
     * Stores a map of String, String overrides to SharedPreferences
     *
     * @param tweaks
     */
    public void saveTweakOverrides(Map<String, String> tweaks) {
        // Replaces the whole stored map, so pass the full set of overrides, not only changes.
        // apply() writes asynchronously.
        CoreApplication.instance.getPreferences().edit()
                .putString("tweaks override", gson.toJson(tweaks)).apply();
    }
}
