package com.soltator.settings;

import com.soltator.CoreApplication;

import errors.ErrorParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The backend's answer to linking the Twitter account from the settings: on success the screen
 * closes; on failure the stored Twitter name is removed again and the error is shown.
 */
public class TwitterConnectCallback implements Callback<Void> {
    public final ConnectToTwitterActivity activity;

    public TwitterConnectCallback(ConnectToTwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (!response.isSuccessful()) {
            onFailed(ErrorParser.parseError(response) != null && ErrorParser.parseError(response).getError() != null
                    ? ErrorParser.parseError(response).getError().getMessage() : null);
            return;
        }
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        onFailed(null);
    }

    private void onFailed(String message) {
        activity.preferences.edit().remove("twitter_user_name").apply();
        if (message != null) {
            CoreApplication.showMessage(message);
        } else {
            CoreApplication.showMessage(activity.getString(R.string.error));
        }
        activity.finish();
    }
}
