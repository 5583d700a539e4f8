// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not the real one.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.Date;

/** The fetch metadata, kept in the given preferences. */
public class ConfigMetadataClient {
    public static final Date LAST_FETCH_TIME_NO_FETCH_YET = new Date(-1L);
    public static final Date NO_BACKOFF_TIME = new Date(-1L);

    public final SharedPreferences frcMetadata;
    public final Object frcInfoLock = new Object();

    public ConfigMetadataClient(SharedPreferences frcMetadata) {
        this.frcMetadata = frcMetadata;
    }

    /**
     * Reads both values without holding a lock, unlike the library, which reads them under its
     * backoff-metadata lock.
     */
    public BackoffMetadata getBackoffMetadata() {
        return new BackoffMetadata(frcMetadata.getInt("num_failed_fetches", 0),
                new Date(frcMetadata.getLong("backoff_end_time_in_millis", NO_BACKOFF_TIME.getTime())));
    }

    public static class BackoffMetadata {
        private final int numFailedFetches;
        private final Date backoffEndTime;

        public BackoffMetadata(int numFailedFetches, Date backoffEndTime) {
            this.numFailedFetches = numFailedFetches;
            this.backoffEndTime = backoffEndTime;
        }

        public int getNumFailedFetches() {
            return numFailedFetches;
        }

        public Date getBackoffEndTime() {
            return backoffEndTime;
        }
    }
}
