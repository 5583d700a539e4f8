/*
 * Fills a YourBoxAdapter card from the status of the subscription's previous box. A building or
 * ready box shows a being-prepared band with a box image. A skipped box shows a skipped band with
 * the on-hold image. A generation issue shows a delayed band with a no-match image and a contact
 * button.
 */
package app.ixdatix.binders;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.explore.IxdaTixCallbacks;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import app.adapter.AdapterConfig;

public class PreviousBoxStatusBinder extends YourBoxAdapter {
    public PreviousBoxStatusBinder(AdapterConfig context, AppCompatActivity activity, IxdaTix club, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixCallbacks.IxdaTixCallback callback) {
        super(context, activity, club, subscriptionInfo, callback);
    }

    @Override public void bindDetails(YourBoxViewHolder holder) {
        // With no previous box, or a status that matches none of the three cases, nothing is
        // bound.
        if (subscriptionInfo.boxPrevious != null) {
            BoxStatus boxStatus = subscriptionInfo.boxPrevious.status;
            // BUILDING and READY share one display; calling equals on the constant tolerates a
            // null status.
            if (BoxStatus.BUILDING.equals(boxStatus) || BoxStatus.READY.equals(subscriptionInfo.boxPrevious.status)) {
                int title = R.string.your_box_is_being_prepared;
                int message = R.string.box_status_your_box_is_being_prepared_message;
                // This case uses the grapevine colours, while the other two use cork.
                bindBandText(holder, title, R.color.grapevine_bright, R.color.grapevine_bold, message);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_vwc_box);
            } else if (BoxStatus.SKIPPED.equals(subscriptionInfo.boxPrevious.status)) {
                int title = R.string.you_skipped_your_previous_box;
                int message = R.string.keep_rating_the_wines_you_drink_so_we_can_get_even_smarter;
                bindBandText(holder, title, R.color.cork_bright, R.color.cork_bold, message);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_on_hold);
            } else if (BoxStatus.ISSUE_GENERATION.equals(subscriptionInfo.boxPrevious.status)) {
                bindBandText(holder, R.string.your_box_is_delayed, R.color.cork_bright, R.color.cork_bold, R.string.box_status_issue_generation);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_no_match);
                // Only the generation-issue case shows the contact button.
                holder.contactButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
