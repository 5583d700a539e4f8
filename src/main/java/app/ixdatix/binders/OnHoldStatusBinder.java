/*
 * Fills a YourBoxAdapter card for an on-hold subscription. It shows an attention band, an on-hold
 * image, a see-new-selection button routed through a ClickRouter and a visible contact button.
 */
package app.ixdatix.binders;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ClickRouter;
import app.explore.IxdaTixCallbacks;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import app.adapter.AdapterConfig;

public class OnHoldStatusBinder extends YourBoxAdapter {
    public OnHoldStatusBinder(AdapterConfig context, AppCompatActivity activity, IxdaTix club, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixCallbacks.IxdaTixCallback callback) {
        super(context, activity, club, subscriptionInfo, callback);
    }

    /**
     * Unlike IssueShippingStatusBinder, this binds without checking the subscription status, so
     * the caller decides when it applies.
     */
    @Override public void bindDetails(YourBoxViewHolder holder) {
        bindBandText(holder, R.string.attention_required, R.color.cork_bright, R.color.cork_bold, R.string.preview_issue_message);
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageResource(R.drawable.ic_on_hold);
        holder.seeNewSelectionButton.setVisibility(View.VISIBLE);
        holder.seeNewSelectionButton.setOnClickListener(new ClickRouter(this));
        holder.contactButton.setVisibility(View.VISIBLE);
    }
}
