// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.SourceParams;

/**
 * Takes no payment: a card source is never created (the callback gets a "cancelled" error) and a
 * setup intent is never confirmed, so nothing is ever paid.
 */
public class Stripe {
    private final Context context;
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.context = context;
        this.publishableKey = publishableKey;
    }

    public void createSource(SourceParams params, ApiResultCallback<?> callback) {
        Log.i("Stripe", "stand-in: no card source created");
        callback.onError(new Exception("cancelled"));
    }

    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams params) {
        Log.i("Stripe", "stand-in: setup intent not confirmed");
    }

    /** Returns false: no result of a Stripe screen ever comes back here. */
    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<?> callback) {
        return false;
    }
}
