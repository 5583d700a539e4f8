/*
 * Handles the backend reply to registering a Twitter account. Failed replies are logged and shown
 * to the user as a message, successful ones need no action, and transport failures are only
 * logged.
 */
package app.settings.listeners;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import errors.ErrorParser;

import soltator.web.app.R;

/**
 * Callback for the connectToSocialNetwork request.
 */
public class ConnectToSocialNetworkCallback implements Callback<Void> {
    /** Parent callback. */
    public final TwitterLoginCallback parent;

    public ConnectToSocialNetworkCallback(TwitterLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        response.isSuccessful();
        // On a non-2xx reply the parsed error message is shown if the body carries one; otherwise
        // a generic error string is loaded through the parent's activity, so parent and its
        // activity must be non-null here.
        if (!response.isSuccessful()) {
            Log.w("SettingsActivity", "message: " + response.raw().message());
            ErrorResponse errorResponse = ErrorParser.parse(response);
            CoreApplication.showMessage(errorResponse != null && errorResponse.getError() != null
                    ? errorResponse.getError().getMessage()
                    : parent.activity.getString(R.string.oops_error));
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Nothing is shown to the user for a transport failure, only a log line.
        Log.e("SettingsActivity", "connectToSocialNetwork failure");
    }
}
