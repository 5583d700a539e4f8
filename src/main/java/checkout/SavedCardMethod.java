/*
 * Google Pay payment: processOrder sets the totals and coupon but reports false in every case,
 * since it adds no addresses; applyTo copies the wallet's shipping address onto the order as both
 * shipping and billing address. GooglePayMethod extends this class.
 */
package checkout;

import com.soltator.checkout.R;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Paying with the card kept in the user's Google Pay wallet: the addresses come from the
 * wallet's answer (applyTo).
 */
public class SavedCardMethod extends CheckoutOrder {

    public SavedCardMethod() {
        super(R.string.payment_method_google_pay, R.drawable.ic_payment_24);
    }

    @Override
    public void processOrder(BigDecimal orderTotal, Coupon coupon, String confirmUrl, Long cartId, AddressFormat address, OrderCallback callback) {
        applyOrderDetails(orderTotal, coupon, confirmUrl, cartId);
        orderBody.coupon_code = coupon != null ? coupon.code : null;
        // The address argument is not used here; the addresses reach the order only through
        // applyTo.
        callback.onOrderResult(this, false);
    }

    /** Puts the wallet's shipping address (and email) on the order, also as its billing address. */
    public void applyTo(GooglePaymentMethod method, PurchaseOrderBody order) {
        // A null wallet answer or one without a shipping address leaves the order unchanged.
        if (method == null || method.shippingAddress == null) {
            return;
        }
        // Wallet fields are stored under the form's keys; a null wallet field becomes a null
        // value, which HashMap allows.
        HashMap<String, String> address = new HashMap<>();
        GooglePaymentMethod.Address a = method.shippingAddress;
        address.put("name", a.name);
        address.put("street", a.address1);
        address.put("street2", a.address2);
        address.put("city", a.locality);
        address.put("state", a.administrativeArea);
        address.put("postal_code", a.postalCode);
        address.put("country_code", a.countryCode);
        address.put("phone_number", a.phoneNumber);
        address.put("email_address", method.email);
        order.shipping.fullAddress = address;
        order.shipping.email = method.email;
        // The billing address is a copy, so a later change to one map leaves the other as it was.
        order.payment.fullAddress = new HashMap<>(address);
    }
}
