/*
 * Links the signed-in account to Facebook through an asynchronous REST call. When the response is
 * not successful, it shows a toast with the server's error message.
 */
package app.support2;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import errors.ErrorParser;

import soltator.web.app.R;

public class SocialNetworkConnector {

    public static final int DEFAULT_STATE = 0;

    public void connectFacebook(String facebookAppId, String userAccessToken) {
        // The app id and user token are sent as given; nothing is checked for null here.
        final retrofit2.Call<Void> call = SoltatorSession.getInstance().getRestInterface().connectToSocialNetwork(SocialNetwork.facebook, facebookAppId, userAccessToken);
        call.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> requestCall, retrofit2.Response<Void> response) {
                response.isSuccessful();
                if (!response.isSuccessful()) {
                    Log.w("n0", "message: " + response.message());
                    // Reads the error body; when it parses to no error object, the generic oops
                    // text is shown instead.
                    ErrorResponse response2 = ErrorParser.parseError(response);
                    String message;
                    if (response2 != null && response2.getError() != null) {
                        message = response2.getError().getMessage();
                    } else {
                        message = CoreApplication.instance.getString(R.string.oops_error);
                    }
                    CoreApplication.showToast(message);
                }

            }

            @Override
            public void onFailure(retrofit2.Call<Void> requestCall, Throwable error) {
                // A network failure is only logged, so the user sees no message in that case.
                Log.e("n0", "connectToSocialNetwork failure");
            }
        });
    }
}
