/*
 * Starts mixed-case checkout from one of two buttons: type 0 pays by credit card with false as the
 * second argument, and any other type pays with Google Pay with true.
 */
package app.callbacks;

import android.view.View;

import com.soltator.checkout.CheckoutPaymentMethod;
import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseClickListener implements View.OnClickListener {
    public final MixedCaseActivity activity;

    public final int type;

    public MixedCaseClickListener(MixedCaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                final MixedCaseActivity activity = this.activity;
                // Both paths go through the activity's startCheckout; only the payment method and
                // flag differ.
                activity.startCheckout(CheckoutPaymentMethod.CREDIT_CARD, false);
                return;
            default:
                final MixedCaseActivity activity2 = this.activity;
                activity2.startCheckout(CheckoutPaymentMethod.GOOGLE_PAY, true);
        }
    }
}
