/*
 * Relays the outcome of a cart request into the shared CheckoutViewModel. A successful response
 * posts the body to cartBackend and SUCCESSFUL to cartStatus. An HTTP error posts the error body
 * to cartError and FAILED. A transport failure posts null to cartError and FAILED.
 */
package app.checkout;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.featured.NetworkState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartCallback implements Callback<CartBackend> {

    public final CheckoutViewModel viewModel;

    public CartCallback(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;

    }

    @Override
    public void onResponse(Call<CartBackend> appCall, Response<CartBackend> appResponse) {
        if (appResponse.isSuccessful()) {
            this.viewModel.cartBackend.postValue(appResponse.body());
            this.viewModel.cartStatus.postValue(NetworkState.SUCCESSFUL);
            return;
        }
        this.viewModel.cartError.postValue(appResponse.errorBody());
        this.viewModel.cartStatus.postValue(NetworkState.FAILED);
    }

    @Override
    public void onFailure(Call<CartBackend> appCall, Throwable throwable) {
        // A transport failure has no error body, so null replaces any earlier error left in
        // cartError.
        this.viewModel.cartError.postValue(null);
        this.viewModel.cartStatus.postValue(NetworkState.FAILED);

    }
}
