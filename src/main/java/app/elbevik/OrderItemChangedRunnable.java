/*
 * Redraws one row of the order history list for a given purchase order. It finds the order's
 * position in the fragment's purchaseOrders list and notifies only that adapter item as changed.
 */
package app.elbevik;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;

import app.nortador.OfferUtils;

public class OrderItemChangedRunnable implements Runnable {
    public final OrderHistoryOverviewFragment fragment;
    public final PurchaseOrder order;

    public OrderItemChangedRunnable(OrderHistoryOverviewFragment orderHistoryOverviewFragment, PurchaseOrder order) {
        this.fragment = orderHistoryOverviewFragment;
        this.order = order;
    }

    @Override
    public void run() {
        int position = OfferUtils.indexOfOrder(fragment.purchaseOrders, order);
        // A position of -1 is taken as "not in the list", and nothing is notified.
        if (position != -1) {
            fragment.adapter.notifyItemChanged(position);
        }
    }
}
