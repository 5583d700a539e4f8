/*
 * Shared LiveData holder for pickup locations and the address format. The callbacks in this
 * package fill both fields with postValue, and neither constructor starts a request.
 */
package app.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.PickupLocations;

public class PickupViewModel extends ViewModel {
    public MutableLiveData<PickupLocations> pickupLocations = new MutableLiveData<>();
    public MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();

    public PickupViewModel() {
    }

    public PickupViewModel(SavedStateHandle handle) {
    }
}
