/*
 * Pairs a merchant id with that merchant's CheckoutPriceBackend price. Both fields are final and
 * are set once in the constructor.
 */
package app.models;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public class CheckoutPriceEntry {
    public final long merchantId;
    public final CheckoutPriceBackend price;

    public CheckoutPriceEntry(long merchantId, CheckoutPriceBackend checkoutPriceBackend) {
        this.merchantId = merchantId;
        this.price = checkoutPriceBackend;
    }
}
