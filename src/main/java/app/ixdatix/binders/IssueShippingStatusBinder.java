/*
 * Fills a YourBoxAdapter card for a subscription whose status is ISSUE_SHIPPING. It shows an
 * attention band with a delivery-problem message, a delivery-problem image and an edit-delivery
 * button.
 */
package app.ixdatix.binders;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ClickRouter;
import app.explore.IxdaTixCallbacks;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import app.adapter.AdapterConfig;

public class IssueShippingStatusBinder extends YourBoxAdapter {
    public IssueShippingStatusBinder(AdapterConfig context, AppCompatActivity activity, IxdaTix club, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixCallbacks.IxdaTixCallback callback) {
        super(context, activity, club, subscriptionInfo, callback);
    }

    @Override public void bindDetails(YourBoxViewHolder holder) {
        // For any other subscription status this method changes nothing in the holder.
        if (SubscriptionStatus.ISSUE_SHIPPING.equals(subscriptionInfo.status)) {
            bindBandText(holder, R.string.attention_required, R.color.ruby_bright, R.color.ruby_bold, R.string.there_was_a_problem_with_your_chosen_delivery_address);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_delivery_problem);
            // The date text is cleared but the view is kept visible, so it shows no text.
            holder.untilDate.setText("");
            holder.untilDate.setVisibility(View.VISIBLE);
            holder.editDeliveryButton.setVisibility(View.VISIBLE);
            // Clicks on the edit-delivery button go to a ClickRouter built with this binder.
            holder.editDeliveryButton.setOnClickListener(new ClickRouter(this));
        }
    }

}
