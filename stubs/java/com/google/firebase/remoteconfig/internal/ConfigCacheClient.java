// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not the real one.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Keeps the last container put in memory. */
public class ConfigCacheClient {
    private ConfigContainer cached;

    public Task<ConfigContainer> put(ConfigContainer configContainer) {
        cached = configContainer;
        return Tasks.forResult(configContainer);
    }
}
