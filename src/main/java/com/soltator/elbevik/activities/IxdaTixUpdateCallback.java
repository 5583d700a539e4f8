package com.soltator.elbevik.activities;

import android.util.Log;

import com.soltator.CoreApplication;

import errors.ErrorParser;
import models.UpdateResponse;

import sz.b_2;
import sz.d_2;
import sz.y_2;

/**
 * Handles the reply to a subscription update on the management screen.
 */
public class IxdaTixUpdateCallback implements d_2<UpdateResponse> {
    public final IxdaTixSubscriptionManagementActivity.ActivityHolder activityHolder;

    public IxdaTixUpdateCallback(IxdaTixSubscriptionManagementActivity.ActivityHolder holder) {
        activityHolder = holder;
    }

    @Override
    public void a(b_2<UpdateResponse> call, y_2<UpdateResponse> response) {
        if (response.a()) {
            // When response.a() holds, the activity is recreated so the whole screen reloads.
            // Otherwise the parsed error message is shown and logged.
            activityHolder.outer.recreate();
        } else {
            CoreApplication.showError(ErrorParser.parse(response).getError().message);
            Log.e("IxdaTixSubscriptionManagementActivity", "Error: " + response.a.x);
        }
    }

    @Override
    public void b(b_2<UpdateResponse> call, Throwable t) {

    }
}
