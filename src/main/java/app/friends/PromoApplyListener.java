/*
 * Sends the typed promo code as a cart update. It reads and trims the input, hides the keyboard,
 * shows loading, builds a PutCartBody from the code and the cart's current shipping, ice-pack,
 * carrier and pickup fields, and enqueues the call. CouponResponseCallback gets the controller,
 * the view listener, the code, the context and the host.
 */
package app.friends;

import android.content.Context;
import android.view.View;

import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;

import app.support2.CartOps;
import checkout3.CouponResponseCallback;
import checkout3.OrderSummaryController;

/**
 * The apply button of the promo code field: puts the typed code on the cart, keeping its shipping
 * fields; CouponResponseCallback handles the answer.
 */
public class PromoApplyListener implements View.OnClickListener {
    public final OrderSummaryController controller;
    public final CartOps.CartViewListener callback;
    public final CartBackend cart;
    public final Context context;
    public final OrderSummaryController.OrderSummaryHost host;

    public PromoApplyListener(OrderSummaryController controller, CartOps.CartViewListener callback, CartBackend cart, Context context, OrderSummaryController.OrderSummaryHost host) {
        this.controller = controller;
        this.callback = callback;
        this.cart = cart;
        this.context = context;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so " SAVE10 " is sent as "SAVE10"; a field with only spaces sends an empty
        // code.
        String code = controller.promoInput.getText().toString().trim();
        controller.hideKeyboard();
        // Loading starts before the request; ending it is left to CouponResponseCallback.
        callback.showLoading();
        PutCartBody body = new PutCartBody(code, cart.shipping_country, cart.shipping_state, cart.ice_pack,
                cart.shipping_zip, cart.carrier_service_system_id, cart.pickup_location_id);
        // enqueue runs the call asynchronously, so onClick returns at once and the result arrives
        // only through the callback.
        SoltatorSession.getInstance().getService().updateCart(cart.id, body)
                .enqueue(new CouponResponseCallback(controller, callback, code, context, host));
    }
}
