/*
 * Fills the shared box band with the state of the subscription's next box, choosing one of three
 * layouts by its status: scheduled, skipped, or delayed by an issue in generating the box. Only
 * bindDetails is overridden, and the holder, activity and subscriptionInfo come from
 * YourBoxAdapter. Each branch sets text and images and makes views visible. A missing next box, or
 * any other status, leaves the holder untouched by this method.
 */
package app.ixdatix.binders;

import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;

import app.adapter.AdapterConfig;
import app.explore.IxdaTixCallbacks;

import java.text.SimpleDateFormat;

/**
 * Binds the status of the next box: scheduled, skipped or delayed.
 */
public class BoxStatusBinder extends YourBoxAdapter {

    public BoxStatusBinder(AdapterConfig context,
                    AppCompatActivity activity,
                    IxdaTix club,
                    IxdaTixSubscriptionInfo subscriptionInfo,
                    IxdaTixCallbacks.IxdaTixCallback listener) {
        super(context, activity, club, subscriptionInfo, listener);
    }

    @Override
    public void bindDetails(YourBoxViewHolder holder) {
        IxdaTixBox nextBox = subscriptionInfo.boxNext;
        if (nextBox != null) {
            if (BoxStatus.SCHEDULED.equals(nextBox.status)) {

                    // Stays empty when the box has no scheduled date, so both messages below are
                    // still formatted, just with an empty date in them.
                    String scheduledFor = "";
                    if (subscriptionInfo.boxNext.scheduledFor != null) {
                        // getBestDateTimePattern turns the skeleton "MMM d" into the locale's own
                        // order and punctuation, so the same date prints as "Mar 5" in US English
                        // but "5 Mar" in British English.
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                DateFormat.getBestDateTimePattern(CoreApplication.locale, "MMM d"),
                                CoreApplication.locale
                        );

                        scheduledFor = dateFormat.format(subscriptionInfo.boxNext.scheduledFor);
                    }

                    // Bind the relevant string.
                    holder.message.setText(activity.getString(R.string.box_status_scheduled_message, scheduledFor));
                    holder.message.setVisibility(View.VISIBLE);

                    // Bring in the relevant visual effects.
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setImageResource(R.drawable.ic_vwc_box);

                    holder.skipButton.setVisibility(View.VISIBLE);
                    // Reuses the same formatted date as the skip deadline, so the cut-off shown is
                    // the scheduled date itself.
                    holder.untilDate.setText(activity.getString(R.string.you_have_until_x_to_skip, scheduledFor));
                    holder.untilDate.setVisibility(View.VISIBLE);
            } else if (BoxStatus.SKIPPED.equals(subscriptionInfo.boxNext.status)) {
                    // The skipped state uses the cork colour pair and offers unskip instead of
                    // skip.
                    bindBandText(holder, R.string.you_skipped_this_box, R.color.cork_bright, R.color.cork_bold, R.string.next_box_status_skipped_message);
                    holder.unskipButton.setVisibility(View.VISIBLE);

                    // Bring in the relevant visual effects.
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setImageResource(R.drawable.ic_on_hold);
            } else if (BoxStatus.ISSUE_GENERATION.equals(subscriptionInfo.boxNext.status)) {
                    // Delayed boxes get the contact button rather than a skip or unskip action.
                    bindBandText(holder, R.string.your_box_is_delayed, R.color.cork_bright, R.color.cork_bold, R.string.box_status_issue_generation);

                    // Bring in the relevant visual effects.
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setImageResource(R.drawable.ic_no_match);

                    holder.contactButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
