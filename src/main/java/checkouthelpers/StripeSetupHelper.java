package checkouthelpers;

import android.app.Activity;

import com.soltator.checkout.R;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;

/**
 * Saves a card for later payments: confirms a Stripe setup intent with the card, from the
 * activity that gets the result.
 */
public class StripeSetupHelper {
    public final Activity context;
    public final Stripe stripe;

    public StripeSetupHelper(Activity activity) {
        this.context = activity;
        this.stripe = new Stripe(activity, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY));
    }

    public void confirmSetup(PaymentMethodCreateParams params, String clientSecret) {
        PaymentConfiguration.init(context, context.getString(R.string.STRIPE_PUBLISHABLE_KEY));
        stripe.confirmSetupIntent(context, ConfirmSetupIntentParams.create(params, clientSecret));
    }
}
