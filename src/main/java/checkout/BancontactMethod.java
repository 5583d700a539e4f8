package checkout;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.address.AddressFormat;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Paying by bancontact: the order is final with the shipping address alone; the payment itself is
 * made on the merchant's payment page (pay_confirm_url).
 */
public class BancontactMethod extends CheckoutOrder {

    public BancontactMethod() {
        super(R.string.payment_method_bancontact, R.drawable.ic_payment_24);
    }

    @Override
    public void processOrder(BigDecimal orderTotal, Coupon coupon, String confirmUrl, Long cartId, AddressFormat address, OrderCallback callback) {
        applyOrderDetails(orderTotal, coupon, confirmUrl, cartId);
        if (address != null && address.prefill != null && address.prefill.shipping != null && address.prefill.shipping.address != null) {
            orderBody.shipping.fullAddress = new HashMap<>(address.prefill.shipping.address);
            orderBody.payment.fullAddress = new HashMap<>(address.prefill.shipping.address);
        }
        orderBody.coupon_code = coupon != null ? coupon.code : null;
        callback.onOrderResult(this, true);
    }
}
