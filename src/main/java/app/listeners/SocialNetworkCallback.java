/*
 * Handles the server reply to linking a social-network account for EngagementSocialActivity,
 * reached through the owning TwitterLoginCallback. A non-success reply logs the status message. It
 * then shows the server's error text, or a generic string when none can be parsed. A transport
 * failure only logs and finishes the activity.
 */
package app.listeners;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.EngagementSocialActivity;
import com.soltator.jsonModels.ErrorResponse;

import errors.ErrorParser;
import soltator.web.app.R;

public class SocialNetworkCallback implements retrofit2.Callback<Void> {
    public final TwitterLoginCallback owner;

    public SocialNetworkCallback(TwitterLoginCallback owner) {this.owner = owner;}

    @Override
    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
        response.isSuccessful();
        if (!response.isSuccessful()) {
            Log.w("EngagementSocialActivity", new StringBuilder().append("message: ").append(response.message()).toString());
            ErrorResponse errorResponse = ErrorParser.parse(response);
            CoreApplication.showMessage(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : this.owner.activity.getString(R.string.oops_error));
        }
        // Runs for success and error replies alike, after any error message has been shown.
        this.owner.activity.shareReview();
    }

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable throwable) {
        Log.e("EngagementSocialActivity", "connectToSocialNetwork failure");
        owner.activity.supportFinishAfterTransition();
    }
}
