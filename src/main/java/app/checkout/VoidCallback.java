package app.checkout;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

/**
 * Ignores both responses and failures. The view model argument is not kept.
 */
public class VoidCallback implements ApiCallback<Void> {

    public VoidCallback(CheckoutViewModel checkoutViewModel) {
    }

    @Override
    public void onResponse(ApiCall<Void> appCall, ApiResponse<Void> appResponse) { }

    @Override
    public void onFailure(ApiCall<Void> appCall, Throwable throwable) { }
}
