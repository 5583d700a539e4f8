/*
 * Copies the order id of the long-pressed row to the clipboard and shows a confirmation text. The
 * order is looked up from the adapter's list at the holder's current adapter position, so the
 * copied id follows the row even after items move.
 */
package app.explore;

import android.view.View;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.R;

import app.common.NetworkStatus;

public final class OrderIdLongClickListener implements View.OnLongClickListener {
    public final app.explore.PurchaseOrderAdapter owner;
    public final app.explore.PurchaseOrderAdapter.PurchaseOrderViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        app.explore.PurchaseOrderAdapter maintainable = this.owner;
        app.explore.PurchaseOrderAdapter.PurchaseOrderViewHolder viewHolder = this.holder;

        PurchaseOrder order = maintainable.orders.get(viewHolder.getAdapterPosition());
        // A null entry in the list is skipped, so nothing is copied and no message appears.
        if (order != null) {
            NetworkStatus.copyToClipboard(maintainable.activity, "orderId", order.id, R.string.order_id_copied_to_clipboard);
        }

        // Returning true consumes the long press, so no ordinary click is dispatched afterwards.
        return true;
    }

    public OrderIdLongClickListener(PurchaseOrderAdapter maintainable, app.explore.PurchaseOrderAdapter.PurchaseOrderViewHolder viewHolder) {
        this.owner = maintainable;
        this.holder = viewHolder;
    }
}
