/*
 * Logs the outcome of a tweet request from the friends screen: success at debug level, failure
 * with its exception at error level. Neither outcome touches the screen.
 */
package app.listeners;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

public class TwitterTweetCallback implements retrofit2.Callback<com.twitter.sdk.android.core.models.Tweet> {
    public final TwitterFriendsActivity activity;

    public TwitterTweetCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<com.twitter.sdk.android.core.models.Tweet> apiCall, retrofit2.Response<com.twitter.sdk.android.core.models.Tweet> apiResponse) {
        Log.d("TwitterFriendsActivity", "tweet succeeded");
    }

    @Override
    public void onFailure(retrofit2.Call<com.twitter.sdk.android.core.models.Tweet> apiCall, Throwable throwable) {
        int count = TwitterFriendsActivity.autoFollowCount;
        Log.e("TwitterFriendsActivity", "error: ", throwable);
    }
}
