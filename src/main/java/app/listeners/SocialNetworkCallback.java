package app.listeners;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.EngagementSocialActivity;
import com.soltator.jsonModels.ErrorResponse;

import errors.ErrorParser;
import soltator.web.app.R;

/**
 * Handles the reply to the connect request started by TwitterLoginCallback.
 */
public class SocialNetworkCallback implements sz.d_2<Void> {
    public final TwitterLoginCallback owner;

    public SocialNetworkCallback(TwitterLoginCallback owner) {this.owner = owner;}

    @Override
    public void a(sz.b_2<Void> call, sz.y_2<Void> response) {
        int defaultValue2 = EngagementSocialActivity.defaultValue2;
        response.a();
        if (!response.a()) {
            Log.w("EngagementSocialActivity", android.support.v4.media.e_2.a("message: ").append(response.a.q).toString());
            ErrorResponse errorResponse = ErrorParser.parse(response);
            // Shows the server's error message when one parses, otherwise the generic oops string.
            CoreApplication.showMessage(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : this.owner.activity.getString(R.string.oops_error));
        }
        // Sharing goes ahead whether the connect succeeded or not.
        this.owner.activity.shareReview();
    }

    @Override
    public void b(sz.b_2<Void> call, Throwable throwable) {
        int defaultValue2 = EngagementSocialActivity.defaultValue2;
        Log.e("EngagementSocialActivity", "connectToSocialNetwork failure");
        // When b receives a Throwable the activity closes and nothing is shared.
        owner.activity.supportFinishAfterTransition();
    }
}
