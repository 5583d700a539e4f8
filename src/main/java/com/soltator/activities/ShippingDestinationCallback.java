/*
 * Receives the result of a CartBackendCache request made while a state is chosen in the shipping
 * destination list; both outcomes hide the activity's progress bar. A failure is tracked and
 * logged, and a success applies the pending state.
 */
package com.soltator.activities;

import android.view.View;


import io.AnalyticsTracker;
import app.support2.CartBackendCache;
import app.support2.ErrorLogger;

public class ShippingDestinationCallback implements CartBackendCache.Callback {

    public final String pendingValue;
    public final SelectShippingDestinationActivity.StateAdapter holder;

    public ShippingDestinationCallback(SelectShippingDestinationActivity.StateAdapter holder, String pendingValue) {
        this.holder = holder;
        this.pendingValue = pendingValue;
    }

    @Override
    public void onFailure(String appMessage, String readableMessage) {
        holder.activity.progressBar.setVisibility(View.GONE);
        // The event records the activity's source together with the app message and the server
        // message.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", holder.activity.source, "Action", "Fail-user", "App Message: " + appMessage + " <--> Server message: " + readableMessage);
        ErrorLogger.log(holder.activity, readableMessage);
    }

    @Override
    public void onSuccess() {
        holder.activity.progressBar.setVisibility(View.GONE);
        // The state is selected only after the backend confirms, and the flag marks the user's
        // state as changed.
        holder.activity.userStateUpdated = true;
        holder.selectState(pendingValue);
    }
}
