/*
 * Handles a Retrofit call's outcome for the IxdaTixOrderSummaryActivity held by a
 * StripeSetupCallback. Both paths first hide that activity's loading state. A successful response
 * then shows the order confirmation with a null argument. An unsuccessful HTTP code or a transport
 * failure is logged and shows a generic error toast.
 */
package com.soltator.checkout.activities;

import android.util.Log;

import com.soltator.CoreApplication;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the club subscription request sent once the card setup succeeded: a successful
 * answer opens the confirmation, anything else clears the progress and shows the error.
 */
public class IxdaTixSubscribeCallback implements Callback<ResponseBody> {
    public final IxdaTixOrderSummaryActivity.StripeSetupCallback setupCallback;

    public IxdaTixSubscribeCallback(IxdaTixOrderSummaryActivity.StripeSetupCallback setupCallback) {
        this.setupCallback = setupCallback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        IxdaTixOrderSummaryActivity activity = setupCallback.activity;
        activity.hideLoading();
        // isSuccessful is true only for codes 200 to 299; a 4xx or 5xx code lands in the else
        // branch and is logged with its code.
        if (response.isSuccessful()) {
            activity.showOrderConfirmation(null);
        } else {
            Log.w("IxdaTixOrderSummaryActivity", "Subscription failed: " + response.code());
            CoreApplication.showToastResource(com.soltator.checkout.R.string.error);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("IxdaTixOrderSummaryActivity", "Subscription failed", t);
        setupCallback.activity.hideLoading();
        CoreApplication.showToastResource(com.soltator.checkout.R.string.error);
    }
}
