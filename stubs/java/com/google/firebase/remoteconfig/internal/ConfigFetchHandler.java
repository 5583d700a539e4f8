// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not the real one.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Date;
import java.util.concurrent.Executor;

/** Reaches no backend: every fetch from the backend fails. */
public class ConfigFetchHandler {
    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    public final FirebaseInstallationsApi firebaseInstallations;
    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigMetadataClient frcMetadata;

    public ConfigFetchHandler(FirebaseInstallationsApi firebaseInstallations, Executor executor,
            ConfigCacheClient fetchedConfigsCache, ConfigMetadataClient frcMetadata) {
        this.firebaseInstallations = firebaseInstallations;
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
        this.frcMetadata = frcMetadata;
    }

    /**
     * Takes no account of the installation ID, token or time and throws on each call, unlike the
     * library, which sends them in a fetch request to the backend.
     */
    public FetchResponse fetchFromBackend(String installationId, String installationToken, Date currentTime)
            throws FirebaseRemoteConfigException {
        throw new FirebaseRemoteConfigClientException("There is no Remote Config backend here.", null);
    }

    public static class FetchResponse {
        public static final int BACKEND_UPDATES_FETCHED = 0;
        public static final int BACKEND_HAS_NO_UPDATES = 1;
        public static final int LOCAL_STORAGE_USED = 2;

        private final Date fetchTime;
        private final int status;
        private final ConfigContainer fetchedConfigs;
        private final String lastFetchETag;

        public FetchResponse(Date fetchTime, int status, ConfigContainer fetchedConfigs, String lastFetchETag) {
            this.fetchTime = fetchTime;
            this.status = status;
            this.fetchedConfigs = fetchedConfigs;
            this.lastFetchETag = lastFetchETag;
        }

        public int getStatus() {
            return status;
        }

        public ConfigContainer getFetchedConfigs() {
            return fetchedConfigs;
        }
    }
}
