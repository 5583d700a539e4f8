/*
 * Handles a tap on a mixed-case item in a MixedCaseSection. The tap is recorded in the debug log
 * and in analytics, along with the section's selected taste preference and the case's merchant,
 * price, rating and shipping flag. It then starts MixedCaseActivity with that case. The item is
 * looked up at click time from the holder's current adapter position.
 */
package app.market.sections;

import android.content.Intent;
import android.view.View;

import app.core.DebouncedClickListener;
import app.nortador.MixedCaseViewBinder;
import app.support2.DebugLog.Event;
import app.ixdatix.binders.MarketBand;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;

import java.io.Serializable;

/**
 * Opens the mixed case of the clicked item and tracks the action.
 */
public class MixedCaseItemClickListener extends DebouncedClickListener {

    public final MixedCaseSection adapter;
    public final MixedCaseViewBinder.MixedCaseViewHolder holder;

    public MixedCaseItemClickListener(MixedCaseSection adapter, MixedCaseViewBinder.MixedCaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View view) {

        Event.WHAT_IS_IN_THE_CASE_BUTTON_TAPPED.track(adapter.getBandType());

        MarketBand adapter = this.adapter;
        // The adapter position is converted to an item position through the market context before
        // the lookup. The item must be a MixedCaseItem2, or the cast fails.
        MixedCase mixedCase = ((MixedCaseSection.MixedCaseItem2) adapter.getItem(adapter.context.toItemPosition(holder.getAdapterPosition()))).mixedCase;

        // The key for the preference id comes from getObjectTypeColumn, so its column name varies
        // with the preference's object type.
        AnalyticsTracker.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND, new Serializable[]{
                "Band type", adapter.getTrackingName(),
                "Action", "Open",
                "Type", this.adapter.getObjectTypeName(this.adapter.selectedPreference.objectTypeId),
                this.adapter.getObjectTypeColumn(this.adapter.selectedPreference.objectTypeId), this.adapter.selectedPreference.objectId,
                "merchant_id", mixedCase.merchantId,
                "total_price", mixedCase.totalPrice,
                "average_rating", mixedCase.averageRating,
                "qualify_free_shipping", mixedCase.qualifyFreeShipping
        });

        Intent intent = new Intent(this.adapter.activity, MixedCaseActivity.class);
        intent.putExtra("mixed_case", mixedCase);
        this.adapter.activity.startActivity(intent);
    }

}
