/*
 * Links the signed-in account to Google and loads Google friends through the REST interface of
 * SoltatorSession. Both calls run asynchronously through Retrofit enqueue, and the ConnectCallback
 * passed in is treated as a MultiTaskCallback.
 */
package app.support2;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import app.callbacks3.FriendsLoadCallback;
import errors.ErrorParser;
import app.listeners.AppPreferenceWriter;
import app.dispatch3.MultiTaskCallback;
import soltator.web.app.R;

public class SocialConnector {
    public static final int CONNECT_GOOGLE;

    static {
        CONNECT_GOOGLE = 0;
    }

    /**
     * On every outcome, whether success, an error response or a network failure, a non-null
     * callback is cast to MultiTaskCallback and notified, so it must be one.
     */
    public void connectGoogle(String idToken, String accessToken, final ConnectCallback connectCallback) {
        SoltatorSession.getInstance().getRestInterface().connectToSocialNetwork(SocialNetwork.google, idToken, accessToken).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                response.isSuccessful();
                if (response.isSuccessful()) {
                    // A successful connect is recorded in the google_connect_done preference.
                    AppPreferenceWriter.savePreference(CoreApplication.instance, "google_connect_done", true);
                } else {
                    Log.w("t0", "message: " + response.message());
                    ErrorResponse errorResponse = ErrorParser.parseError(response);
                    // Shows the server's error message when the error body parses to one;
                    // otherwise shows the generic oops string.
                    CoreApplication.showToast((errorResponse == null || errorResponse.getError() == null) ? CoreApplication.instance.getString(R.string.oops_error) : errorResponse.getError().getMessage());
                }
                if (connectCallback != null) {
                    ((MultiTaskCallback) connectCallback).onGmailTokenReceived();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable throwable) {
                Log.e("t0", "connectToSocialNetwork failure");
                if (connectCallback != null) {
                    ((MultiTaskCallback) connectCallback).onGmailTokenReceived();
                }
            }
        });
    }

    /**
     * Loads the Google friends of the given Google user with the access token. callback must be
     * the MultiTaskCallback of a FindFriendsFragment, which then shows them.
     */
    public void fetchFriends(String googleUserId, String accessToken, final ConnectCallback callback) {
        // A null callback, or one whose target isn't a FindFriendsFragment, throws here before any
        // request is sent.
        FindFriendsFragment fragment = (FindFriendsFragment) ((MultiTaskCallback) callback).target;
        SoltatorSession.getInstance().getRestInterface().getSocialFriends(SocialNetwork.google, googleUserId, accessToken).enqueue(new FriendsLoadCallback(fragment));
    }

    public interface ConnectCallback {
    }
}
