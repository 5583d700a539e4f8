// Stand-in for the Stripe Android SDK's Google Pay activity (com.stripe:stripe-android), not the real one.
package com.stripe.android.googlepaylauncher;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public class StripeGooglePayActivity extends Activity {
    /** Ends the screen once the payment data task finished. */
    public static void q2(StripeGooglePayActivity activity, JSONObject paymentDataRequest, Task task) {
        activity.finish();
    }
}
