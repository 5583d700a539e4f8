/*
 * Handles the reply to a social-network connect request made from the review screen. An
 * unsuccessful reply or a network failure is logged, unchecks the share toggle and shows a
 * message. A successful reply changes nothing.
 */
package app.listeners;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.jsonModels.ErrorResponse;

import errors.ErrorParser;
import soltator.web.app.R;

public class SocialNetworkConnectCallback implements retrofit2.Callback<Void> {
    public final ReviewTwitterLoginCallback owner;

    public SocialNetworkConnectCallback(ReviewTwitterLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
        androidx.collection.LongSparseArray<String> strings = ReviewActivity.STRINGS;
        response.isSuccessful();
        if (!response.isSuccessful()) {
            Log.w("ReviewActivity", "message: " + response.message());
            owner.activity.shareToggle.setChecked(false);
            // The server's own message is shown only when the error body parses to an error
            // object; otherwise the toggle is reset and no message appears.
            ErrorResponse errorResponse = ErrorParser.parse(response);
            if (!(errorResponse == null || errorResponse.getError() == null)) {
                CoreApplication.showMessage(errorResponse.getError().getMessage());
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable throwable) {
        androidx.collection.LongSparseArray<String> strings = ReviewActivity.STRINGS;
        Log.e("ReviewActivity", "connectToSocialNetwork failure");
        owner.activity.shareToggle.setChecked(false);
        // A transport failure carries no server message, so a generic error string is shown.
        CoreApplication.showMessageRes(R.string.error);
    }
}
