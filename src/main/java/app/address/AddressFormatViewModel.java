/*
 * Holds the address format for the country code found in the saved state. It requests the format
 * once, at construction, through the REST interface, then posts either the result or null.
 * Observers can treat null as "no usable format", since failures, unsuccessful responses, missing
 * bodies and formats without autocomplete_finder all end with a posted null.
 */
package app.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.retrofit.SoltatorSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressFormatViewModel extends ViewModel {
    public MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();

    public AddressFormatViewModel() {
    }
    /**
     * The request starts as soon as the view model is built, keyed by the countryCode saved-state
     * entry.
     */
    public AddressFormatViewModel(SavedStateHandle handle) {
        String countryCode = (String) handle.get("countryCode");
        SoltatorSession.getInstance().getRestInterface().getAddressFormat(countryCode).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                if (response.isSuccessful()) {
                    AddressFormat body = response.body();
                    // A format without autocomplete_finder is rejected just like an error, so
                    // observers only ever receive a format with that field set, or null.
                    if (body != null && body.autocomplete_finder != null) {
                        addressFormat.postValue(body);
                        return;
                    }
                }
                addressFormat.postValue(null);
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                addressFormat.postValue(null);
            }
        });
    }
}
