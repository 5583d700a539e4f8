/*
 * Retrofit callback that copies a successfully fetched address format into the addressFormat
 * LiveData of the shared pickup view model. Unsuccessful responses and failures leave that
 * LiveData unchanged.
 */
package app.address;

import com.soltator.jsonModels.address.AddressFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressFormatCallback implements Callback<AddressFormat> {
    public final PickupViewModel viewModel;

    public AddressFormatCallback(PickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        // postValue hands the value to the main thread, so this works whichever thread Retrofit
        // calls back on.
        if (response.isSuccessful()) {
            viewModel.addressFormat.postValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
    }
}
