package app.address;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.PickupLocations;

import sz.b_2;
import sz.d_2;
import sz.y_2;

/**
 * Feeds pickupLocations on the given view model. When response.a() is false nothing is posted, so
 * observers keep the previous value.
 */
public class PickupLocationsCallback implements d_2<PickupLocations> {
    public final PickupViewModel viewModel;

    public PickupLocationsCallback(PickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(b_2<PickupLocations> call, y_2<PickupLocations> response) {
        if (response.a()) {
            viewModel.pickupLocations.postValue(response.b);
        }
    }

    @Override
    public void b(b_2<PickupLocations> call, Throwable t) {
        // The failure is only logged, and pickupLocations is left unchanged.
        Log.e("j", "onFailure", t);
    }
}
