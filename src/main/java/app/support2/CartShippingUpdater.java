/*
 * Sends a changed shipping state or zip to every server cart whose shipping country matches the
 * given country code. run uses blocking Retrofit execute calls, so it belongs off the main thread.
 * It first fetches all carts and stores them in CartBackendCache. For each cart it then fetches
 * the address format for the country, and it updates the cart only when that format needs a state
 * or a zip; each updated cart returned by the server is put back into the cache. The overall
 * success flag and the last error messages go to an ActionRunnable posted on the activity's UI
 * thread.
 */
package app.support2;

import android.app.Activity;

import errors.ErrorParser;
import network.NetworkStatus;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class CartShippingUpdater implements Runnable {
    public final String countryCode;
    /**
     * Only "state" and "zip" replace a field; any other value still sends the update, but with the
     * cart's own state and zip.
     */
    public final String changedField;
    public final String newValue;
    public final Activity activity;
    /**
     * Gets the outcome through ActionRunnable, and only while the activity is non-null and not
     * finishing.
     */
    public final CartBackendCache.UpdateCallback callback;

    public CartShippingUpdater(final String countryCode, String changedField, final String newValue, final Activity activity, CartBackendCache.UpdateCallback callback) {
        this.countryCode = countryCode;
        this.changedField = changedField;
        this.newValue = newValue;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {

        final String finalNewValue = newValue;
        final String finalCountryCode = countryCode;
        final String finalChangedField = changedField;
        // Each later failure overwrites these messages, so only the last failure's text reaches
        // the callback.
        boolean success = false;
        String errorToShow = null;
        String errorLogMsg = null;
        final HashMap carts = new HashMap();
        retrofit2.Response responseGetCarts;
        // When offline, no request is made and both messages become the no-connection string, or
        // null when there is no activity.
        if (NetworkStatus.isConnected()) {
            try {
                responseGetCarts = SoltatorSession.getInstance().getRestInterface().getCarts().execute();
            } catch (IOException e) {
                // An IOException is handled like a missing response and reported as
                // "responseGetCarts is null".
                responseGetCarts = null;
            }
            if (responseGetCarts != null) {
                if (responseGetCarts.isSuccessful()) {
                    boolean updateFailed = false;
                    boolean fetchShipToFailed = false;
                    final ArrayList<CartBackend> list = (ArrayList<CartBackend>) responseGetCarts.body();
                    // The fetched list is handed to the cache before any update is tried, even if
                    // every update later fails.
                    CartBackendCache.setCarts(list);
                    if (list != null) {
                        // A failure on one cart does not stop the loop: later carts are still
                        // updated, and the failure only affects the final flag.
                        for (int i = 0; i < list.size(); ++i) {
                            final CartBackend cartBackend = list.get(i);
                            final String country = finalCountryCode;
                            retrofit2.Response responseGetShipTo;
                            try {
                                // The format is requested once per cart, and always for the given
                                // country code, not for the cart's own country.
                                responseGetShipTo = SoltatorSession.getInstance().getRestInterface().getAddressFormat(country).execute();
                            } catch (IOException e2) {
                                // A network failure here sets only the log message; errorToShow
                                // keeps whatever an earlier failure left in it.
                                responseGetShipTo = null;
                                errorLogMsg = "fetch ship to failed";
                                fetchShipToFailed = true;
                            }
                            if (responseGetShipTo != null) {
                                if (responseGetShipTo.isSuccessful()) {
                                    final AddressFormat ship = (AddressFormat) responseGetShipTo.body();
                                    ShipTo get;
                                    if (ship != null)
                                        get = ship.ship_to;
                                    else
                                        get = null;
                                    // A null format or a null ship_to is passed on unchanged to
                                    // the state and zip checks.
                                    if (LoadingOverlay.requiresState(get) || LoadingOverlay.requiresZip(get)) {
                                        final String shipping_country = cartBackend.shipping_country;
                                        final String finalCountryCode2 = country;
                                        // Carts shipping to another country are skipped and count
                                        // as neither success nor failure.
                                        if (shipping_country.equals(finalCountryCode2)) {
                                            String code;
                                            if (cartBackend.coupon_discount != null) {
                                                code = cartBackend.coupon_discount.code;
                                            } else {
                                                code = null;
                                            }
                                            // Only the changed field takes the new value, and the
                                            // coupon code, country and ice pack keep the cart's
                                            // values. For example, changedField "zip" with
                                            // newValue "10001" sends the cart's current state
                                            // together with zip 10001.
                                            final PutCartBody body = new PutCartBody(code,
                                                    cartBackend.shipping_country, "state"
                                                            .equals(finalChangedField) ? finalNewValue : cartBackend.shipping_state, cartBackend.ice_pack, "zip"
                                                    .equals(finalChangedField) ? finalNewValue : cartBackend.shipping_zip, null, null);
                                            retrofit2.Response updateCart;
                                            try {
                                                updateCart = SoltatorSession.getInstance().getRestInterface().updateCart(cartBackend.id, body).execute();
                                            } catch (IOException e3) {
                                                updateCart = null;
                                                carts.put(cartBackend.id, false);
                                                errorLogMsg = "update cart failed";
                                                updateFailed = true;
                                            }
                                            if (updateCart != null) {
                                                if (updateCart.isSuccessful()) {
                                                    carts.put(cartBackend.id, true);
                                                    // The server's returned cart is stored through
                                                    // CartBackendCache.putCart, so the cache follows the
                                                    // update.
                                                    CartBackendCache.putCart((CartBackend) updateCart.body());
                                                } else {
                                                    carts.put(cartBackend.id, false);
                                                    ErrorResponse response;
                                                    if (updateCart.errorBody() != null) {
                                                        response = ErrorParser.parse(updateCart);
                                                    } else {
                                                        response = null;
                                                    }
                                                    // The parsed server error message is preferred; the
                                                    // HTTP status message is used when there is no error
                                                    // body or it holds no error.
                                                    errorToShow = response != null && response.getError() != null
                                                            ? response.getError().getMessage() : updateCart.message();
                                                    errorLogMsg = "update cart failed";
                                                    updateFailed = true;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The error text is built only while the activity is alive,
                                    // but the failure flag below is set either way.
                                    if (activity != null && !activity.isFinishing()) {
                                        ErrorResponse response;
                                        if (responseGetShipTo.errorBody() != null) {
                                            response = ErrorParser.parse(responseGetShipTo);
                                        } else {
                                            response = null;
                                        }
                                        errorToShow = response != null && response.getError() != null
                                                ? response.getError().getMessage() : responseGetShipTo.message();
                                        errorLogMsg = "fetch ship to failed";
                                    }
                                    fetchShipToFailed = true;
                                }
                            }
                        }
                    }
                    // Carts that needed no update do not count as failures, so an empty or fully
                    // skipped list still yields true.
                    success = !updateFailed && !fetchShipToFailed;
                } else {
                    success = false;
                    // A non-successful carts fetch reports the HTTP status message and stops
                    // before any ship-to request.
                    errorToShow = responseGetCarts.message();
                    errorLogMsg = "responseGetCarts was NOT successful";
                }
            } else {
                success = false;
                errorLogMsg = "responseGetCarts is null";
                errorToShow = errorLogMsg;
            }
        } else {
            success = false;
            errorLogMsg = activity != null ? activity.getString(R.string.no_internet_connection) : null;
            errorToShow = errorLogMsg;
        }


        // With no live activity the result is dropped, and the callback is never called.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ActionRunnable(success, callback, errorLogMsg, errorToShow));
        }
    }
}
