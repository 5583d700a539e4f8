// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), not the real one.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public final long id;

    public Tweet(long id) {
        this.id = id;
    }
}
