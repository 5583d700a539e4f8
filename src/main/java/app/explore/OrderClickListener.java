/*
 * Handles a tap on a purchase-order row in one of two ways, picked by the integer mode fixed at
 * construction. Mode 0 opens the explore results screen for the order's merchant. Any other mode
 * records an analytics event and opens the order details screen, expecting a result back. Both
 * paths take their activity or fragment from the owning PurchaseOrderAdapter, so that adapter must
 * have them set before any click arrives.
 */
package app.explore;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.activities.OrderHistoryDetailsActivity;

import java.io.Serializable;

import io.AnalyticsTracker;

public final class OrderClickListener implements View.OnClickListener {
    public final int mode;
    public final app.explore.PurchaseOrderAdapter owner;
    public final PurchaseOrder order;
    @Override
    public final void onClick(View view) {
        // Only 0 is treated specially; every other value, negative or positive, falls through to
        // the order-details path.
        switch (mode) {
            case 0:
                PurchaseOrderAdapter maintainable = this.owner;
                PurchaseOrder order = this.order;
                Intent intent = new Intent();
                // The target activity is named by a string rather than a class reference, so a
                // renamed or missing activity only fails when startActivity runs.
                intent.setClassName(maintainable.activity.getPackageName(),
                        "com.soltator.activities.ExploreResultsActivity");
                // The merchant must be non-null here, because its id is read without a check.
                intent.putExtra("merchant_id", order.merchant.getId());
                maintainable.activity.startActivity(intent);
                return;
            default:
                PurchaseOrderAdapter maintainable2 = this.owner;
                PurchaseOrder order2 = this.order;

                // Track event
                AnalyticsTracker.getInstance().track(
                        AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_ORDER_DETAILS,
                        new Serializable[]{"Screen",
                        "Orders Overview",
                        "Order id",
                        order2.id});

                // The details screen is started from the fragment rather than the activity, so the
                // result goes to the fragment's onActivityResult under request code 4554.
                Fragment fragment = maintainable2.fragment;
                String id = order2.id;
                Intent intent2 = new Intent(fragment.getActivity(), OrderHistoryDetailsActivity.class);
                intent2.putExtra("purchase_id", id);
                fragment.startActivityForResult(intent2, 4554);
                return;
        }
    }

    public OrderClickListener(PurchaseOrderAdapter maintainable, PurchaseOrder order, int i) {
        this.mode = i;
        this.owner = maintainable;
        this.order = order;
    }
}
