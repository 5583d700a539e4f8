// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android.view;

import android.content.Context;

public class CvcEditText extends StripeEditText {
    public CvcEditText(Context context) {
        super(context);
    }
}
