/*
 * Fills the shared box band with a payment problem notice when the subscription status is
 * ISSUE_PAYMENT: a title and message in the ruby colours, an icon, and an edit payment button. Any
 * other status leaves the holder untouched by bindDetails.
 */
package app.ixdatix.binders;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;

import app.adapter.AdapterConfig;
import app.explore.IxdaTixCallbacks;
import app.callbacks.ClickRouter;

/**
 * Binds the payment issue message and the edit payment button.
 */
public class PaymentIssueBinder extends YourBoxAdapter {

    public PaymentIssueBinder(AdapterConfig context,
                       AppCompatActivity activity,
                       IxdaTix club,
                       IxdaTixSubscriptionInfo subscriptionInfo,
                       IxdaTixCallbacks.IxdaTixCallback listener) {
        super(context, activity, club, subscriptionInfo, listener);
    }

    @Override
    public void bindDetails(YourBoxViewHolder holder) {
        // Handle payment issue only if the subscription status is ISSUE_PAYMENT.
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscriptionInfo.status)) {
            bindBandText(holder, R.string.attention_required, R.color.ruby_bright, R.color.ruby_bold, R.string.there_was_a_problem_with_your_chosen_payment_method);

            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_cancelled);
            holder.editPaymentButton.setVisibility(View.VISIBLE);
            holder.untilDate.setText("");
            holder.untilDate.setVisibility(View.VISIBLE);

            // A fresh ClickRouter for this binder replaces the button's listener on every bind, so
            // repeated binds don't stack listeners.
            holder.editPaymentButton.setOnClickListener(new ClickRouter(this));
        }
    }
}
