// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), not the real one.
package com.twitter.sdk.android.core;

/** Holds no session: sign-in never succeeds here. */
public class SessionManager<T> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
