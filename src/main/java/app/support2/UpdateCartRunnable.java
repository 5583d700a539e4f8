/*
 * Updates a cart's recipient name and address line on the backend with blocking execute calls, so
 * it must run off the main thread; results are posted back with runOnUiThread. When no cart ShipTo
 * is given, it first fetches the address format for the cart's shipping country to learn which
 * fields are required. It then sends a PutCartBody only if a recipient name or address line is
 * needed, stores the returned cart in CartBackendCache and posts an ActionRunnable with the
 * outcome.
 */
package app.support2;

import android.app.Activity;

import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.R;

import java.io.IOException;

import network.NetworkStatus;
import errors.ErrorParser;
import retrofit2.Response;

public final class UpdateCartRunnable implements Runnable {
    public final Activity activity;
    public final String addressLine;
    public final CartBackendCache.UpdateCallback callback;
    public final ShipTo cart;
    public final CartBackend cartBackend;
    public final String recipientName;
    public final ShipTo shipToAddress;

    public UpdateCartRunnable(ShipTo cart, CartBackend cartBackend, Activity activity, CartBackendCache.UpdateCallback callback, ShipTo shipToAddress, String recipientName, String addressLine) {
        this.cart = cart;
        this.cartBackend = cartBackend;
        this.activity = activity;
        this.callback = callback;
        this.shipToAddress = shipToAddress;
        this.recipientName = recipientName;
        this.addressLine = addressLine;
    }

    @Override
    public final void run() {
        ShipTo shipTo = this.shipToAddress;
        String errorMessage = null;
        ErrorResponse errorResponse = null;
        boolean success = false;
        if (NetworkStatus.isOnline()) {
            // A null cart triggers the address-format fetch; otherwise the shipToAddress passed in
            // decides which fields are needed.
            if (this.cart == null) {
                Response addressFormatApiResponse = null;
                try {
                    addressFormatApiResponse = SoltatorSession.getInstance().getRestInterface().getAddressFormat(this.cartBackend.shipping_country).execute();
                } catch (IOException e) {
                    // a failed request is handled like a missing response
                }
                // A request that threw, like a successful response with no body, leaves shipTo
                // null, and the run goes on with that value.
                if (addressFormatApiResponse != null) {
                    if (!addressFormatApiResponse.isSuccessful()) {
                        // The error is reported only while the activity is alive, but either way
                        // the run stops here without posting the final ActionRunnable.
                        if (this.activity != null && !this.activity.isFinishing()) {
                            if (addressFormatApiResponse.errorBody() != null) {
                                errorResponse = ErrorParser.parseError(addressFormatApiResponse);
                            }
                            // The server's parsed error message is preferred, and the HTTP status
                            // message is the fallback. The last CartErrorReporter argument is 0
                            // here and 1 for the cart update.
                            String message = errorResponse != null && errorResponse.getError() != null
                                    ? errorResponse.getError().getMessage() : addressFormatApiResponse.message();
                            this.activity.runOnUiThread(new CartErrorReporter(this.callback, message, 0));
                        }
                        return;
                    }
                    AddressFormat addressFormat = (AddressFormat) addressFormatApiResponse.body();
                    if (addressFormat != null) {
                        shipTo = addressFormat.ship_to;
                    } else {
                        shipTo = null;
                    }
                } else {
                    shipTo = null;
                }
            }
            if (ShipToUtils.needsRecipientName(shipTo) || ShipToUtils.needsAddressLine(shipTo)) {
                Coupon coupon_discount = this.cartBackend.coupon_discount;
                Response cartApiResponse = null;
                // Each optional field is filled only when the ShipTo asks for it; the coupon code,
                // shipping country and ice pack flag are resent from the current cart.
                PutCartBody putCartBody = new PutCartBody(coupon_discount != null ? coupon_discount.code : null, this.cartBackend.shipping_country, ShipToUtils.needsRecipientName(shipTo) ? this.recipientName : null, this.cartBackend.ice_pack, ShipToUtils.needsAddressLine(shipTo) ? this.addressLine : null, null, null);
                try {
                    cartApiResponse = SoltatorSession.getInstance().getRestInterface().updateCart(this.cartBackend.id, putCartBody).execute();
                } catch (IOException e2) {
                    // a failed request is handled like a missing response
                }
                if (cartApiResponse != null) {
                    if (!cartApiResponse.isSuccessful()) {
                        if (this.activity != null && !this.activity.isFinishing()) {
                            if (cartApiResponse.errorBody() != null) {
                                errorResponse = ErrorParser.parseError(cartApiResponse);
                            }
                            String message = errorResponse != null && errorResponse.getError() != null
                                    ? errorResponse.getError().getMessage() : cartApiResponse.message();
                            this.activity.runOnUiThread(new CartErrorReporter(this.callback, message, 1));
                        }
                        return;
                    }
                    // Only a successful response updates the cache and sets success; a request
                    // that threw leaves success false with no error message.
                    CartBackendCache.setCart((CartBackend) cartApiResponse.body());
                    success = true;
                }
            }
        } else {
            // When offline, nothing is requested, and the no-connection text becomes the error
            // message.
            errorMessage = this.activity.getString(R.string.no_internet_connection);
        }
        if (this.activity != null && !this.activity.isFinishing()) {
            // The same error message fills both string arguments; it is null on every online path
            // that reaches this point.
            this.activity.runOnUiThread(new ActionRunnable(success, this.callback, errorMessage, errorMessage));
        }
    }
}
