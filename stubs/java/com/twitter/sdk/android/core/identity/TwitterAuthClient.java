// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), not the real one.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;

import twitter.TwitterException;

/** Sign-in is never possible here: authorize answers "cancelled" at once. */
public class TwitterAuthClient {
    public void authorize(Activity activity, Callback<?> callback) {
        Log.i("TwitterAuthClient", "stand-in: sign-in cancelled");
        callback.failure(new TwitterException("cancelled"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
