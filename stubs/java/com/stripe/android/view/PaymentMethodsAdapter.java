// Stand-in for the Stripe Android SDK's payment methods list adapter (com.stripe:stripe-android), not the real one.
package com.stripe.android.view;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class PaymentMethodsAdapter {
    /** Accessibility action on a payment method row; the stand-in handles none. */
    public static boolean i(PaymentMethodsAdapter adapter, ViewHolder.PaymentMethodViewHolder holder, View view, AccessibilityViewCommand.CommandArguments arguments) {
        return false;
    }

    public static class ViewHolder {
        public static class PaymentMethodViewHolder {
        }
    }
}
