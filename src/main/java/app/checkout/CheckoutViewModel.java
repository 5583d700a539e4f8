package app.checkout;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.h0_2;

import app.featured.NetworkState;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;

import http.ErrorBody;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

import tasks.SubtotalTask;

/**
 * Checkout state. Each request's result, status and error are posted by its matching callback
 * class.
 */
public class CheckoutViewModel extends ViewModel {

    public final h0_2<NetworkState> subtotalStatus = new h0_2<NetworkState>();
    public final h0_2<NetworkState> locationsStatus = new h0_2<NetworkState>();
    public final h0_2<NetworkState> pricesStatus = new h0_2<NetworkState>();
    public final h0_2<NetworkState> cartStatus = new h0_2<NetworkState>();

    public final h0_2<Subtotal> subtotal = new h0_2<Subtotal>();
    public final h0_2<Subtotal> cartSubtotal = new h0_2<Subtotal>();
    public final h0_2<ErrorBody> subtotalError = new h0_2<ErrorBody>();
    public final h0_2<Response> rawResponse = new h0_2<Response>();
    public final h0_2<MerchantCheckoutPricesAndAvailability> pricesAndAvailability = new h0_2<MerchantCheckoutPricesAndAvailability>();

    public final h0_2<CartBackend> cartBackend = new h0_2<CartBackend>();
    public final h0_2<ErrorBody> cartError = new h0_2<ErrorBody>();
    public final h0_2<ValidShippingLocations> shippingLocations = new h0_2<ValidShippingLocations>();

    public final String shippingCountry;
    public final String shippingState;
    public final long vintageId;

    public Call<Subtotal> pendingCall;

    /**
     * Without saved state, shipping country and state come from the session and vintageId is 0.
     */
    public CheckoutViewModel() {
        this.shippingCountry = SoltatorSession.getCountryCode();
        this.shippingState = SoltatorSession.getStateCode();
        this.vintageId = 0L;
    }

    /**
     * Cancels any previous pendingCall, then runs SubtotalTask on a new single-thread executor.
     * The vintageId argument goes only to SubtotalTask. The final vintageId field keeps its value.
     */
    public void loadVintageData(long vintageId, Integer maxQty, Integer stockId) {
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new SubtotalTask(this, vintageId, maxQty, stockId));
    }

    public CheckoutViewModel(SavedStateHandle stateHandle) {
        super();
        // A missing "vintage_id" key leaves vintageId at 0. A key that is present but holds null
        // fails when unboxed.
        if (stateHandle.a.containsKey("vintage_id")) {
            this.vintageId = (Long) stateHandle.a.get("vintage_id");
        } else {
            this.vintageId = 0L;
        }
        CartBackend cartBackend = stateHandle.a.containsKey("cart_backend") ? (CartBackend) stateHandle.a.get("cart_backend") : null;

        // Shipping country and state come from the stored cart when there is one, otherwise from
        // the session.
        if (cartBackend == null) {
            this.shippingCountry = SoltatorSession.getCountryCode();
            this.shippingState = SoltatorSession.getStateCode();
        } else {
            this.shippingCountry = cartBackend.shipping_country;
            this.shippingState = cartBackend.shipping_state;
        }
    }
}
