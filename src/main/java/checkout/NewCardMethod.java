/*
 * Fills the card payment order and reports whether it can go on. processOrder starts with
 * applyOrderDetails, takes the payment part from purchaseOrder when the billing form has set it,
 * takes addresses from the format's prefill, and passes hasCard to the callback.
 */
package checkout;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Paying with a card: the order is final once the billing form holds a card.
 */
public class NewCardMethod extends CheckoutOrder {
    public static final String KEY = "card";

    /** The order as the billing form left it (with the card's billing address). */
    public PurchaseOrderBody purchaseOrder;

    public NewCardMethod() {
        super(R.string.payment_method_card, R.drawable.ic_payment_24);
    }

    @Override
    public void processOrder(BigDecimal orderTotal, Coupon coupon, String confirmUrl, Long cartId, AddressFormat address, OrderCallback callback) {
        applyOrderDetails(orderTotal, coupon, confirmUrl, cartId);
        if (purchaseOrder != null) {
            // The whole payment object is replaced, so its billing address comes from the billing
            // form, and the prefill's billing address is then not used (see the check on
            // purchaseOrder below).
            orderBody.payment = purchaseOrder.payment;
        }
        boolean hasCard = false;
        if (address != null && address.prefill != null) {
            if (address.prefill.shipping != null && address.prefill.shipping.address != null) {
                orderBody.shipping.fullAddress = new HashMap<>(address.prefill.shipping.address);
            }
            if (address.prefill.billing != null) {
                if (purchaseOrder == null && address.prefill.billing.address != null) {
                    orderBody.payment.fullAddress = new HashMap<>(address.prefill.billing.address);
                }
                // True only when the prefill has a billing customer; a null address, prefill or
                // billing leaves it false. For example, a billing address with a null customer
                // still reports false.
                hasCard = address.prefill.billing.customer != null;
            }
        }
        orderBody.coupon_code = coupon != null ? coupon.code : null;
        callback.onOrderResult(this, hasCard);
    }
}
