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

    public static final Gson gson = new GsonBuilder().a();
    public static final Type mapType = new TypeToken<HashMap<String, String>>(){}.getType();
    /**
     * Created lazily. getInstance is synchronized, so concurrent first calls share one instance.
     */
    public static RemoteConfigManager instance;
    public ea.e_2 database;
    public UserPropertyTracker apiClient = yp.b_2.a(CoreApplication.d,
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
        final com.google.firebase.remoteconfig.a_2 firebaseRemoteConfig =  com.google.firebase.remoteconfig.a_2.c();
        // 3600 seconds is one hour. Zero in dev makes every call fetch fresh values.
        long cacheExpiration = isDev ? 0 : 3600;

        com.google.firebase.remoteconfig.internal.c_2 fetchHandler = firebaseRemoteConfig.g;
        a8.l_2 fetchTask = fetchHandler.e.b()
                .m(fetchHandler.c, new y5.o_2(fetchHandler, cacheExpiration))
                .t(r5.u_2.y);

        // A null task means no completion listener, so nothing is activated or reported.
        if(fetchTask != null) {
            fetchTask.b(new a8.f_2<Void>() {
                @Override
                public void onComplete(a8.l_2<Void> task) {
                    if (task.s()) {
                        // Per the method doc, activation happens here and only after a successful
                        // fetch.
                        com.google.firebase.remoteconfig.a_2.c().a();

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
                }
            });
        }
    }

    /**
     * @param path of the firebase node
     * @return DatabaseReference extends firebase Query
     */
    public ea.c_2 getDatabaseReference(String path) {
        // The path is logged even when database is unset, in which case null is returned.
        CoreApplication.d.c("DatabaseReference: " + path);
        ea.e_2 firebaseDatabase = database;
        if(firebaseDatabase != null) {
            // creates the database connection on first use
            synchronized (firebaseDatabase) {
                if (firebaseDatabase.c == null) {
                    Objects.requireNonNull(firebaseDatabase.a);
                    firebaseDatabase.c = ja.u_2.a(firebaseDatabase.b, firebaseDatabase.a, firebaseDatabase);
                }
            }
            Objects.requireNonNull(path, "Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
            ma.i_2.b(path);
            ja.i_2 nodePath = new ja.i_2(path);
            return new ea.c_2(firebaseDatabase.c, nodePath);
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

        bc.c_2 configValues = com.google.firebase.remoteconfig.a_2.c().h;
        Long remoteValue;

        remoteValue = bc.c_2.d(configValues.c, key);

        // Only a hit in c is also passed to configValues.a. A hit in d returns directly.
        if (remoteValue != null) {
            configValues.a(key, bc.c_2.b(configValues.c));
            return remoteValue;
        }

        remoteValue = bc.c_2.d(configValues.d, key);

        if (remoteValue != null) {
            return remoteValue;
        }

        bc.c_2.f(key, "Long");

        return 0L;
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
        String jsonString = CoreApplication.d.j().getString("tweaks override", null);

        if(jsonString == null) {
            return new HashMap<>();
        }

        return gson.g(jsonString, mapType);
    }

    /**
     * Same lookup order as getLongValue. A missing key gives "", so callers cannot tell it apart
     * from a stored empty value.
     */
    public String getRemoteString(String key) {
        bc.c_2 configValues =  com.google.firebase.remoteconfig.a_2.c().h;
        String value = bc.c_2.e(configValues.c, key);

        if (value != null) {
            configValues.a(key, bc.c_2.b(configValues.c));
            return value;
        }

        value = bc.c_2.e(configValues.d, key);
        if (value != null) {
            return value;
        }

        bc.c_2.f(key, "String");

        return "";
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
    public <T> T executeSafely(e0.f2_2 snapshot, ea.g_2<T> typeIndicator) {
        // Any Exception is logged and reported, and the method returns null. Callers must handle
        // null.
        try {
            return snapshot.E(typeIndicator);
        } catch (Exception e) {
            androidx.activity.f_2.a("Exception: ", e, "q0");
            CoreApplication.d.d(e);
        }

        return null;
    }

    /**
     * Same contract as executeSafely: any failure is reported and null is returned.
     */
    public <T> T parseResponse(e0.f2_2 snapshot, Class<T> clazz) {
        try {
            return na.a_2.b(((ra.i_2) snapshot.c).a.getValue(), clazz);
        } catch (Exception e) {
            androidx.activity.f_2.a("Exception: ", e, "q0");
            CoreApplication.d.d(e);
        }

        return null;
    }

    public void logAnalyticsEvent(String event, Bundle bundle) {
        // Events are silently dropped while firebaseAnalytics is unset.
        if(firebaseAnalytics != null) {
            firebaseAnalytics.a.zzx(event, bundle);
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
        CoreApplication.d.j().edit()
                .putString("tweaks override", gson.m(tweaks)).apply();
    }
}
