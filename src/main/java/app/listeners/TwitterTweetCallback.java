package app.listeners;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

/**
 * Reports the tweet outcome. A failure is only logged and nothing is shown to the user.
 */
public class TwitterTweetCallback implements retrofit2.Callback<xk.o_2> {
    public final TwitterFriendsActivity activity;

    public TwitterTweetCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<xk.o_2> apiCall, retrofit2.Response<xk.o_2> apiResponse) {
        activity.reportStatus("tweet succeeded");
    }

    @Override
    public void onFailure(retrofit2.Call<xk.o_2> apiCall, Throwable throwable) {
        int count = TwitterFriendsActivity.autoFollowCount;
        Log.e("TwitterFriendsActivity", "error: ", throwable);
    }
}
