package checkout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jobqueue.PollOrderStatusJob;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;

import app.models.StatusResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Provides common methods and functionality for a checkout order.
 */
public abstract class CheckoutOrder implements Serializable {
    /**
     * Log tag for this class and its subclasses. It is always "CheckoutOrder" because it reads
     * this class, not the runtime subclass.
     */
    public static final String TAG = CheckoutOrder.class.getSimpleName();

    public final int kind;
    public final int version;

    /**
     * Gets the final total for the order.
     */
    public BigDecimal total;

    /**
     * Gets the final coupon for the order.
     */
    public Coupon coupon;

    /**
     * Gets the confirmation URL for the order.
     */
    public String confirmUrl;

    /**
     * Gets the cart ID for the order.
     */
    public Long cartId;

    public boolean processing;
    public boolean selected;

    /**
     * Gets the cart for the order.
     */
    public CartBackend cart;

    /**
     * Gets the order body for the order.
     */
    public PurchaseOrderBody orderBody = new PurchaseOrderBody();

    /**
     * Constructor.
     */
    public CheckoutOrder(int kind, int version) {
        // The field initializer has already built orderBody, so both address maps start empty on a
        // fresh body rather than null.
        orderBody.shipping.fullAddress = new HashMap<>();
        orderBody.payment.fullAddress = new HashMap<>();

        this.kind = kind;
        this.version = version;
    }

    /**
     * Builds the payment URL for passing along to the server.
     *
     * @param cartId Backend cart ID to pass along.
     * @return Payment URL for the server.
     */
    public static String buildPaymentUrl(long cartId) {
        return "apppayment2://payments.example/billing?cart_id=" + cartId;
    }

    /**
     * Checks out the given cart.
     *
     * @param cart     Backend cart to process.
     * @param address  Address associated with the order.
     * @param callback Callback to invoke when done.
     */
    public void checkout(CartBackend cart, AddressFormat address, OrderCallback callback) {
        // A null cart still reaches processOrder, with a zero total and a null coupon, URL and
        // cart ID. Subclasses must accept those nulls.
        if (cart != null) {
            processOrder(cart.total_amount, cart.coupon_discount,
                buildPaymentUrl(cart.id), cart.id, address, callback);
        } else {
            // Without a cart, process an empty order.
            processOrder(BigDecimal.valueOf(0L), null, null, null, address, callback);
        }
    }

    /**
     * @return Cart ID for the order.
     */
    public Long getCartId() {
        // Reads the cart field, not cartId, so applyOrderDetails alone never makes this non-null.
        if (cart != null) {
            return cart.id;
        }

        return null;
    }

    /**
     * Posts the given event to the application event bus.
     *
     * @param event Event to post.
     */
    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Notifies the given callback of an error.
     *
     * @param callback Callback to notify.
     */
    public void notifyError(CheckoutOrder.CheckoutCallback callback) {
        callback.onError();
    }

    /**
     * Applies the given order details to our checkout flow.
     *
     * @param total      Order total.
     * @param coupon     Order coupon.
     * @param confirmUrl Confirmation URL for the order.
     * @param cartId     Cart ID for the order.
     */
    public void applyOrderDetails(BigDecimal total, Coupon coupon, String confirmUrl, Long cartId) {
        // Mirrors confirmUrl and total into orderBody. Keep both sides in step so the body never
        // carries stale values.
        this.total = total;
        this.coupon = coupon;
        this.confirmUrl = confirmUrl;
        this.cartId = cartId;
        this.orderBody.pay_confirm_url = confirmUrl;
        this.orderBody.seen_total = total;
    }

    /**
     * Checks this order out with the address entered for the shipping country: the entered
     * values become the order's shipping address.
     */
    public void applyAddressFormat(Context context, CartBackend cart, String shippingCountry, Map<String, String> fieldValues,
                                   AddressFormat addressFormat, OrderCallback callback) {
        if (fieldValues != null) {
            orderBody.shipping.fullAddress = new HashMap<>(fieldValues);
            if (shippingCountry != null && !orderBody.shipping.fullAddress.containsKey("country")) {
                orderBody.shipping.fullAddress.put("country", shippingCountry);
            }
        }
        checkout(cart, addressFormat, callback);
    }

    /**
     * Starts to process the order.
     *
     * @param orderTotal Total for the order.
     * @param coupon     Coupon for the order.
     * @param confirmUrl Confirmation URL for the order.
     * @param cartId     Backend cart ID for this order.
     * @param address    Address associated with this order, if available.
     * @param callback   Callback to invoke when done.
     */
    public abstract void processOrder(BigDecimal orderTotal, Coupon coupon, String confirmUrl,
                                      Long cartId, AddressFormat address, OrderCallback callback);

    /**
     * Loads the cart from the server and queues a status poll for its purchase order.
     */
    public void loadCart() {
        // Nothing is fetched or posted while no cart is attached.
        if (getCartId() == null) {
            return;
        }

        SoltatorSession.getInstance().getRestInterface().getCart(getCartId()).enqueue(new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> apiCall, Response<CartBackend> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    CartBackend cart = apiResponse.body();
                    if (cart != null) {
                        // Poll the status of the cart's purchase order.
                        CoreApplication.jobManager.addJobInBackground(new PollOrderStatusJob(String.valueOf(cart.purchase_order_id)));
                    }
                    else {
                        // A response without a cart posts a StatusResult with both values null.
                        // The failure callback posts Status.Unknown instead, so listeners can tell
                        // the two cases apart.
                        Log.w(TAG, "No valid response from getCart!");
                        postEvent(new StatusResult(null, null));
                    }
                } else {
                    postEvent(new StatusResult(null, Status.Unknown));
                }
            }

            @Override
            public void onFailure(Call<CartBackend> apiCall, Throwable throwable) {
                // Listeners waiting on a StatusResult still get one when the call itself fails.
                postEvent(new StatusResult(null, Status.Unknown));
            }
        });
    }

    /**
     * Callback provided to track when an order has been built.
     */
    public interface OrderCallback {
        /**
         * Invoked when the order has been built.
         *
         * @param order Order that has been built.
         */
        void onOrderResult(CheckoutOrder order, boolean processingNow);
    }

    /**
     * Callback provided to track order updates and errors.
     */
    public interface CheckoutCallback {
        void onOrderUpdated(PurchaseOrderBody body);

        void onError();
    }

    /**
     * Hook for subclasses to handle the payment URI and the received purchase order.
     *
     * @param paymentUri    URI reported for payment.
     * @param purchaseOrder Received purchase order.
     */
    public void onPaymentUri(final Uri paymentUri, final PurchaseOrderFull purchaseOrder) {
    }

    /**
     * Hook for subclasses to respond to an activity result.
     *
     * @param requestCode As provided to onActivityResult.
     * @param resultCode  As provided to onActivityResult.
     * @param data        As provided to onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
