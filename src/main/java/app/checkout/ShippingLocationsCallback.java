/*
 * Posts the result of a shipping-locations request into CheckoutViewModel.shippingLocations, with
 * no separate status field.
 */
package app.checkout;

import com.soltator.jsonModels.address.ValidShippingLocations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingLocationsCallback implements Callback<ValidShippingLocations> {
    public final CheckoutViewModel viewModel;

    public ShippingLocationsCallback(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;
    }

    @Override
    public void onResponse(Call<ValidShippingLocations> appCall, Response<ValidShippingLocations> appResponse) {
        // isSuccessful is not checked. For an error response, body() is null, so observers see
        // null just as they do after a failure.
        this.viewModel.shippingLocations.postValue(appResponse.body());
    }

    @Override
    public void onFailure(Call<ValidShippingLocations> appCall, Throwable throwable) {
        this.viewModel.shippingLocations.postValue(null);
    }
}
