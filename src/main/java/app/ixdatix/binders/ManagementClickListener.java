/*
 * Handles clicks on the three buttons of a MixedCasesAdapter card and picks the behaviour from the
 * action code given at construction. Code 0 logs an analytics event and opens MixedCaseActivity
 * with the adapter's mixed case. Code 1 logs an event and shows shipment tracking, but only when a
 * tracking number is set. Any other code opens OrderHistoryActivity. All data is read from the
 * owning adapter at click time, not copied when the listener is built.
 */
package app.ixdatix.binders;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import io.AnalyticsTracker;
import utils.ShipmentTracking;

public final class ManagementClickListener implements View.OnClickListener {
    /**
     * MixedCasesAdapter passes 0 for the box-content button, 1 for track order and 2 for go to my
     * orders, which reaches the default branch.
     */
    public final int action;
    public final MixedCasesAdapter owner;

    public ManagementClickListener(MixedCasesAdapter mixedCasesAdapter, int action) {
        this.action = action;
        this.owner = mixedCasesAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MixedCasesAdapter mixedCasesAdapter = this.owner;
                AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                // Each status is sent as its tracking name, or as null when the status, or the box
                // that holds it, is null.
                AnalyticsTracker.getInstance().track(event, "Club ID", mixedCasesAdapter.clubId, "Subscription status", mixedCasesAdapter.subscriptionInfo.status != null ? mixedCasesAdapter.subscriptionInfo.status.getTrackingName() : null, "Previous box status", (mixedCasesAdapter.subscriptionInfo.boxPrevious == null || mixedCasesAdapter.subscriptionInfo.boxPrevious.status == null) ? null : mixedCasesAdapter.subscriptionInfo.boxPrevious.status.getTrackingName(), "Next box status", !(mixedCasesAdapter.subscriptionInfo.boxNext == null || mixedCasesAdapter.subscriptionInfo.boxNext.status == null)  ? mixedCasesAdapter.subscriptionInfo.boxNext.status.getTrackingName() : null, "Type", "Subscription management", "Action", "Box content");
                Intent intent = new Intent(mixedCasesAdapter.activity, MixedCaseActivity.class);
                // The case is read when the click happens, so the activity gets whatever mixedCase
                // the adapter holds at that moment.
                intent.putExtra("mixed_case", mixedCasesAdapter.mixedCase);
                mixedCasesAdapter.activity.startActivity(intent);
                return;
            case 1:
                MixedCasesAdapter mixedCasesAdapter2 = this.owner;
                // With no tracking number the click does nothing at all, not even the analytics
                // event.
                if (mixedCasesAdapter2.trackingNumber != null) {
                    AnalyticsTracker.AnalyticsEvent event2 = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                    AnalyticsTracker.getInstance().track(event2, "Club ID", mixedCasesAdapter2.clubId, "Subscription status", mixedCasesAdapter2.subscriptionInfo.status != null ? mixedCasesAdapter2.subscriptionInfo.status.getTrackingName() : null, "Previous box status", mixedCasesAdapter2.subscriptionInfo.boxPrevious.status != null ? mixedCasesAdapter2.subscriptionInfo.boxPrevious.status.getTrackingName() : null, "Next box status", !(mixedCasesAdapter2.subscriptionInfo.boxNext == null || mixedCasesAdapter2.subscriptionInfo.boxNext.status == null)  ? mixedCasesAdapter2.subscriptionInfo.boxNext.status.getTrackingName() : null, "Type", "Subscription management", "Action", "Track order");
                    String trackingNumber = mixedCasesAdapter2.trackingNumber;
                    // The adapter's callback is cast to the management activity, which supplies
                    // both the tracking check and the shipment list.
                    IxdaTixSubscriptionManagementActivity activity = (IxdaTixSubscriptionManagementActivity) mixedCasesAdapter2.callback;
                    // When tracking is not possible the event has already been logged, but nothing
                    // is shown.
                    if (activity.canTrackShipment()) {
                        ShipmentTracking.showTracking(activity, trackingNumber, activity.shipments.shipments);
                    }
                    return;
                }
                return;
            default:
                MixedCasesAdapter mixedCasesAdapter3 = this.owner;
                // Opens order history with no extras.
                mixedCasesAdapter3.activity.startActivity(new Intent(mixedCasesAdapter3.activity, OrderHistoryActivity.class));
                return;
        }
    }
}
