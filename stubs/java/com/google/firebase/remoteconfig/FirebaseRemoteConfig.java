// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not the real one.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;

import java.util.concurrent.Executor;

/**
 * Fetches nothing: a fetch succeeds at once without new values, so every getter answers the
 * default of its type ("" and 0).
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    // The library's own members that the app's merged copy of activate() reaches.
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    public final Executor executor = Runnable::run;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }

    public long getLong(String key) {
        return DEFAULT_VALUE_FOR_LONG;
    }
}
