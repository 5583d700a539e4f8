/*
 * Handles the result of a subscription update request on the management screen. A successful
 * response recreates the activity so it loads again. An HTTP error shows the message parsed from
 * the error body and logs the raw status message. A network failure shows the throwable's message
 * and logs it.
 */
package com.soltator.elbevik.activities;

import android.util.Log;

import com.soltator.CoreApplication;

import errors.ErrorParser;
import models.UpdateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IxdaTixUpdateCallback implements Callback<UpdateResponse> {
    public final IxdaTixSubscriptionManagementActivity.ActivityHolder activityHolder;

    public IxdaTixUpdateCallback(IxdaTixSubscriptionManagementActivity.ActivityHolder holder) {
        activityHolder = holder;
    }

    @Override
    public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
        if (response.isSuccessful()) {
            // recreate rebuilds the activity, and this callback does nothing further.
            activityHolder.outer.recreate();
        } else {
            // The user sees the server's parsed error text, while the log keeps the raw HTTP
            // reason phrase.
            CoreApplication.showErrorMessage(ErrorParser.parse(response).getError().message);
            Log.e("IxdaTixSubscriptionManagementActivity", "Error: " + response.raw().message());
        }
    }

    @Override
    public void onFailure(Call<UpdateResponse> call, Throwable t) {
        // When the throwable has no localized message, its toString is shown instead, so the toast
        // is never given null.
        CoreApplication.showErrorMessage(t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString());
        Log.e("IxdaTixSubscriptionManagementActivity", "Error: " + t, t);
    }
}
