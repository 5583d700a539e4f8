/*
 * Holds checkout screen state as LiveData that the Retrofit callbacks fill from outside. Each
 * request kind has a NetworkState status plus a data or error holder. The callbacks write them
 * with postValue, so they can run off the main thread. Shipping country, state and vintageId are
 * fixed at construction: they come from the SavedStateHandle when it holds a saved cart or vintage
 * id, and otherwise from the session. loadVintageData queues SubtotalTask on one background
 * thread, and onCleared shuts that thread down.
 */
package app.checkout;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.featured.NetworkState;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;

import okhttp3.ResponseBody;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

import tasks.SubtotalTask;

public class CheckoutViewModel extends ViewModel {

    /**
     * There is one status per request kind. CartCallback, PricesCallback and SubtotalCallback each
     * post SUCCESSFUL or FAILED to their own status.
     */
    public final MutableLiveData<NetworkState> subtotalStatus = new MutableLiveData<NetworkState>();
    public final MutableLiveData<NetworkState> locationsStatus = new MutableLiveData<NetworkState>();
    public final MutableLiveData<NetworkState> pricesStatus = new MutableLiveData<NetworkState>();
    public final MutableLiveData<NetworkState> cartStatus = new MutableLiveData<NetworkState>();

    public final MutableLiveData<Subtotal> subtotal = new MutableLiveData<Subtotal>();
    public final MutableLiveData<Subtotal> cartSubtotal = new MutableLiveData<Subtotal>();
    public final MutableLiveData<ResponseBody> subtotalError = new MutableLiveData<ResponseBody>();
    public final MutableLiveData<Response> rawResponse = new MutableLiveData<Response>();
    public final MutableLiveData<MerchantCheckoutPricesAndAvailability> pricesAndAvailability = new MutableLiveData<MerchantCheckoutPricesAndAvailability>();

    public final MutableLiveData<CartBackend> cartBackend = new MutableLiveData<CartBackend>();
    public final MutableLiveData<ResponseBody> cartError = new MutableLiveData<ResponseBody>();
    public final MutableLiveData<ValidShippingLocations> shippingLocations = new MutableLiveData<ValidShippingLocations>();

    public final String shippingCountry;
    public final String shippingState;
    public final long vintageId;

    /**
     * loadVintageData cancels this call before queuing new work. Nothing in this class assigns it.
     */
    public Call<Subtotal> pendingCall;

    /**
     * The single thread runs SubtotalTask instances one at a time, in submission order. After
     * onCleared shuts it down, execute rejects new tasks with RejectedExecutionException.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * The shipping location comes from the session, and vintageId stays 0.
     */
    public CheckoutViewModel() {
        this.shippingCountry = SoltatorSession.getCountryCode();
        this.shippingState = SoltatorSession.getStateCode();
        this.vintageId = 0L;
    }

    /**
     * Cancels any previous pendingCall, then runs SubtotalTask on this view model's single-thread executor.
     * The vintageId argument goes only to SubtotalTask. The final vintageId field keeps its value.
     */
    public void loadVintageData(long vintageId, Integer maxQty, Integer stockId) {
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        executorService.execute(new SubtotalTask(this, vintageId, maxQty, stockId));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown stops new tasks from being accepted, but a task that is already running still
        // finishes.
        executorService.shutdown();
    }

    public CheckoutViewModel(SavedStateHandle stateHandle) {
        super();
        // A missing key gives 0. A stored null throws NullPointerException when unboxed, and a
        // stored non-Long value throws ClassCastException.
        if (stateHandle.contains("vintage_id")) {
            this.vintageId = (Long) stateHandle.get("vintage_id");
        } else {
            this.vintageId = 0L;
        }
        CartBackend cartBackend = stateHandle.contains("cart_backend") ? (CartBackend) stateHandle.get("cart_backend") : null;

        // A saved cart takes priority over the session. Its shipping_country and shipping_state
        // are used even if they are null.
        if (cartBackend == null) {
            this.shippingCountry = SoltatorSession.getCountryCode();
            this.shippingState = SoltatorSession.getStateCode();
        } else {
            this.shippingCountry = cartBackend.shipping_country;
            this.shippingState = cartBackend.shipping_state;
        }
    }
}
