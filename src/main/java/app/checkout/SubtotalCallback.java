/*
 * Posts the result of a subtotal request into CheckoutViewModel. A successful response posts the
 * body to subtotal and SUCCESSFUL to subtotalStatus. An HTTP error posts the error body to
 * subtotalError and then FAILED.
 */
package app.checkout;

import com.soltator.jsonModels.Subtotal;

import app.featured.NetworkState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubtotalCallback implements Callback<Subtotal> {

    public final CheckoutViewModel viewModel;

    public SubtotalCallback(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;

    }

    @Override
    public void onResponse(Call<Subtotal> appCall, Response<Subtotal> appResponse) {
        boolean success = appResponse.isSuccessful();
        if (success) {
            this.viewModel.subtotal.postValue(appResponse.body());
            this.viewModel.subtotalStatus.postValue(NetworkState.SUCCESSFUL);
        } else {
            this.viewModel.subtotalError.postValue(appResponse.errorBody());
            this.viewModel.subtotalStatus.postValue(NetworkState.FAILED);
         }
    }

    @Override
    public void onFailure(Call<Subtotal> appCall, Throwable throwable) {
        // A transport failure, including a cancelled call, posts only FAILED. subtotalError keeps
        // its previous value, whereas CartCallback posts null in this case.
        this.viewModel.subtotalStatus.postValue(NetworkState.FAILED);
    }
}
