/*
 * Reports the result of posting a tweet from the share screen. A network failure or a non-success
 * HTTP response shows the failure message and leaves the screen open. A successful response shows
 * the success message and finishes the activity.
 */
package app.listeners;

import android.util.Log;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.twitter.sdk.android.core.models.Tweet;

public class ShareTweetCallback implements Callback<Tweet> {
    public final ShareToTwitterActivity activity;

    public ShareTweetCallback(ShareToTwitterActivity shareToTwitterActivity) {
        this.activity = shareToTwitterActivity;
    }

    @Override // app.network.Callback
    public void onFailure(Call<Tweet> apiCall, Throwable th) {
        boolean debug = ShareToTwitterActivity.DEBUG;
        // The throwable is logged with its stack trace before the user sees the failure message.
        Log.e("ShareToTwitterActivity", "error: ", th);
        ShareToTwitterActivity shareToTwitterActivity = this.activity;
        shareToTwitterActivity.showMessage(shareToTwitterActivity.getString(R.string.tweet_failed));
    }

    @Override // app.network.Callback
    public void onResponse(Call<Tweet> apiCall, Response<Tweet> apiResponse) {
        ShareToTwitterActivity shareToTwitterActivity = this.activity;
        // Retrofit delivers an error HTTP status to onResponse, not onFailure, so the failure
        // message is also shown here. The body is not read in either case.
        if (!apiResponse.isSuccessful()) {
            shareToTwitterActivity.showMessage(shareToTwitterActivity.getString(R.string.tweet_failed));
            return;
        }
        shareToTwitterActivity.showMessage(shareToTwitterActivity.getString(R.string.tweet_succeeded));
        this.activity.finish();
    }
}
