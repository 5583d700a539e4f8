package app.checkout;

import com.soltator.jsonModels.Subtotal;

import app.featured.NetworkState;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

public class SubtotalCallback implements ApiCallback<Subtotal> {

    public final CheckoutViewModel viewModel;

    public SubtotalCallback(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;

    }

    /**
     * An unsuccessful response posts its error body, then FAILED. A transport failure posts only
     * FAILED, so subtotalError keeps whatever was posted before.
     */
    @Override
    public void onResponse(ApiCall<Subtotal> appCall, ApiResponse<Subtotal> appResponse) {
        boolean success = appResponse.isSuccessful();
        if (success) {
            this.viewModel.subtotal.postValue(appResponse.body);
            this.viewModel.subtotalStatus.postValue(NetworkState.SUCCESSFUL);
        } else {
            this.viewModel.subtotalError.postValue(appResponse.error);
            this.viewModel.subtotalStatus.postValue(NetworkState.FAILED);
         }
    }

    @Override
    public void onFailure(ApiCall<Subtotal> appCall, Throwable throwable) {
        this.viewModel.subtotalStatus.postValue(NetworkState.FAILED);
    }
}
