// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), not the real one.
package com.twitter.sdk.android.core;

/** Where the kit writes its log lines. */
public interface Logger {
    void e(String tag, String message);
}
