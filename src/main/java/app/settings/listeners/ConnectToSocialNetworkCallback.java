package app.settings.listeners;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import app.network.ApiCall;
import app.network.ApiCallback;
import app.network.ApiResponse;

import app.errors.ErrorParser;

import soltator.web.app.R;

/**
 * Callback for the connectToSocialNetwork request.
 */
public class ConnectToSocialNetworkCallback implements ApiCallback<Void> {
    /** Parent callback. */
    public final TwitterLoginCallback parent;

    public ConnectToSocialNetworkCallback(TwitterLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
        response.isSuccessful();
        // On an error response, shows the server's error message when one can be parsed, otherwise
        // the generic error string from the parent activity.
        if (!response.isSuccessful()) {
            Log.w("SettingsActivity", "message: " + response.rawResponse.message);
            ErrorResponse errorResponse = ErrorParser.parse(response);
            CoreApplication.showMessage(errorResponse != null && errorResponse.getError() != null
                    ? errorResponse.getError().getMessage()
                    : parent.activity.getString(R.string.oops_error));
        }
    }

    @Override
    public void onFailure(ApiCall<Void> call, Throwable t) {
        // Network failures are only logged, and the user sees no message.
        Log.e("SettingsActivity", "connectToSocialNetwork failure");
    }
}
