/*
 * Handles the result of a cart item removal request. A successful response is passed to the view
 * listener and optionally tracked, while an error response or a network failure shows an error.
 * The listener's onRemovalDone is called in every case.
 */
package app.support2;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;

import io.AnalyticsTracker;

public class CartRemoveCallback implements retrofit2.Callback<CartBackend> {

    public final FragmentActivity activity;
    public final CartOps.CartViewListener listener;
    public final boolean trackRemoval;

    public CartRemoveCallback(FragmentActivity activity,
                              CartOps.CartViewListener viewListener,
                              boolean trackRemoval) {
        this.activity = activity;
        listener = viewListener;
        this.trackRemoval = trackRemoval;
    }

    @Override
    public void onResponse(retrofit2.Call<CartBackend> call, retrofit2.Response<CartBackend> response) {
        // With no activity the response is not handled at all, but onRemovalDone below still runs.
        if(activity != null) {
            if(response.isSuccessful()) {
                CartBackend cartBackend = response.body();
                listener.onItemRemoved(cartBackend);
                // Tracking extras are built from the cart returned in the response body.
                if(trackRemoval) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CART_BUTTON_REMOVE_WINE,
                            CartOps.buildTrackingExtras(cartBackend));
                }
            } else {
                CartOps.showErrorResponse(activity, response);
            }
        }

        listener.onRemovalDone();
    }

    @Override
    public void onFailure(retrofit2.Call<CartBackend> call, Throwable t) {
        CartOps.showNetworkError(activity);
        listener.onRemovalDone();
    }
}
