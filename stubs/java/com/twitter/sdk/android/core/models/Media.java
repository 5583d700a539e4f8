// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), not the real one.
package com.twitter.sdk.android.core.models;

public class Media {
    public final long mediaId;

    public Media(long mediaId) {
        this.mediaId = mediaId;
    }
}
