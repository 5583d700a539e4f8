/*
 * Pairs a boxed order id, which may be null, with a PurchaseOrderBody; both fields can be
 * reassigned.
 */
package app.models;

import com.soltator.jsonModels.PurchaseOrderBody;

public class OrderEntry {
    public Long orderId;
    public PurchaseOrderBody body;

    public OrderEntry(Long orderId, PurchaseOrderBody body) {
        this.orderId = orderId;
        this.body = body;
    }
}
