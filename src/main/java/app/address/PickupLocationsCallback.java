/*
 * Retrofit callback that pushes successfully fetched pickup locations into the pickupLocations
 * LiveData of the pickup view model, and logs failures without changing that LiveData.
 */
package app.address;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.PickupLocations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickupLocationsCallback implements Callback<PickupLocations> {
    public final PickupViewModel viewModel;

    public PickupLocationsCallback(PickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<PickupLocations> call, Response<PickupLocations> response) {
        // On an unsuccessful response nothing is posted, so observers keep the last value they
        // saw.
        if (response.isSuccessful()) {
            viewModel.pickupLocations.postValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<PickupLocations> call, Throwable t) {
        Log.e("j", "onFailure", t);
    }
}
