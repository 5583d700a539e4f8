package orders;

import com.soltator.jsonModels.PurchaseOrder;

import app.nortador.OfferUtils;

/** Keeps an order's wines in the local database, off the main thread; then runs onDone if given. */
public final class OrderSyncRunnable implements Runnable {
    public final PurchaseOrder order;
    public final Runnable onDone;

    public OrderSyncRunnable(PurchaseOrder order, Runnable onDone) {
        this.order = order;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        OfferUtils.updateOrder(order);
        if (onDone != null) {
            onDone.run();
        }
    }
}
