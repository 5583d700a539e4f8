package app.checkout;

import com.soltator.jsonModels.address.ValidShippingLocations;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

public class ShippingLocationsCallback implements ApiCallback<ValidShippingLocations> {
    public final CheckoutViewModel viewModel;

    public ShippingLocationsCallback(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;
    }

    /**
     * The body is posted whether or not the response succeeded, and no status is posted.
     * locationsStatus is not touched by this callback.
     */
    @Override
    public void onResponse(ApiCall<ValidShippingLocations> appCall, ApiResponse<ValidShippingLocations> appResponse) {
        this.viewModel.shippingLocations.postValue(appResponse.body);
    }

    /**
     * Posting null clears any locations from an earlier response.
     */
    @Override
    public void onFailure(ApiCall<ValidShippingLocations> appCall, Throwable throwable) {
        this.viewModel.shippingLocations.postValue(null);
    }
}
