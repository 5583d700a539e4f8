/*
 * Wraps the Twitter SDK's auth client so that sign-in answers reach the app's ApiCallback.
 * authorize starts the flow, and the activity must forward its onActivityResult here so the client
 * can finish it.
 */
package twitterauth;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import result.Result;
import twitter.ApiCallback;
import twitter.TwitterException;
import twitter.TwitterSession;

/** Twitter sign-in for the app's callbacks: the session arrives as a Result, a failure as the exception. */
public class TwitterAuthHelper {
    public final TwitterAuthClient client = new TwitterAuthClient();

    public void authorize(Activity activity, final ApiCallback<TwitterSession> callback) {
        client.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {
                // The SDK result's session becomes the Result's data, with null as its second
                // value.
                callback.onSuccess(new Result<>(result.data, null));
            }

            @Override
            public void failure(TwitterException exception) {
                // A failure is passed through unchanged.
                callback.onFailure(exception);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        client.onActivityResult(requestCode, resultCode, data);
    }
}
