/*
 * Relays the outcome of a prices-and-availability request into CheckoutViewModel. A successful
 * response posts the body to pricesAndAvailability and SUCCESSFUL to pricesStatus. An HTTP error
 * response and a transport failure both post only FAILED.
 */
package app.checkout;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import app.featured.NetworkState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PricesCallback implements Callback<MerchantCheckoutPricesAndAvailability> {

    public final CheckoutViewModel viewModel;

    public PricesCallback(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;
    }

    @Override
    public void onResponse(Call<MerchantCheckoutPricesAndAvailability> appCall, Response<MerchantCheckoutPricesAndAvailability> appResponse) {
        if (appResponse.isSuccessful()) {
            this.viewModel.pricesAndAvailability.postValue(appResponse.body());
            this.viewModel.pricesStatus.postValue(NetworkState.SUCCESSFUL);
            return;
        }
        // No error body is kept here, unlike the cart and subtotal callbacks, so
        // pricesAndAvailability keeps the last value it had.
        this.viewModel.pricesStatus.postValue(NetworkState.FAILED);
    }

    @Override
    public void onFailure(Call<MerchantCheckoutPricesAndAvailability> appCall, Throwable throwable) {
        this.viewModel.pricesStatus.postValue(NetworkState.FAILED);
    }
}
