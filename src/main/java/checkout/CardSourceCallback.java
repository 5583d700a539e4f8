package checkout;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.core.model.StripeModel;
import com.soltator.jsonModels.PurchaseOrderBody;

import java.util.HashMap;

import addressform.AddressFormValues;

/**
 * The answer of Stripe to a new card: with a card source the order gets the entered addresses;
 * without one the billing screen is told of the error.
 */
public class CardSourceCallback implements ApiResultCallback<StripeModel> {
    public final AddressFormValues values;
    public final CheckoutOrder.CheckoutCallback callback;

    public CardSourceCallback(AddressFormValues values, CheckoutOrder.CheckoutCallback callback) {
        this.values = values;
        this.callback = callback;
    }

    @Override
    public void onSuccess(StripeModel source) {
        PurchaseOrderBody body = new PurchaseOrderBody();
        if (values.shippingValues != null) {
            body.shipping.fullAddress = new HashMap<>(values.shippingValues);
        }
        if (values.billingValues != null) {
            body.payment.fullAddress = new HashMap<>(values.billingValues);
        }
        body.shipping_instructions = values.deliveryInstructions;
        callback.onOrderUpdated(body);
    }

    @Override
    public void onError(Exception e) {
        callback.onError();
    }
}
