/*
 * Receives the outcome of a request that has no response body and ignores both success and
 * failure. The view model argument is not kept.
 */
package app.checkout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoidCallback implements Callback<Void> {

    public VoidCallback(CheckoutViewModel checkoutViewModel) {
    }

    @Override
    public void onResponse(Call<Void> appCall, Response<Void> appResponse) { }

    @Override
    public void onFailure(Call<Void> appCall, Throwable throwable) { }
}
