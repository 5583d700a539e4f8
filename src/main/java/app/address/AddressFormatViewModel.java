package app.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.retrofit.SoltatorSession;

import sz.b_2;
import sz.d_2;
import sz.y_2;

/**
 * Holds the address format for the country code stored in the saved state. Observers get null
 * whenever no usable format came back.
 */
public class AddressFormatViewModel extends ViewModel {
    public MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();

    public AddressFormatViewModel() {
    }
    public AddressFormatViewModel(SavedStateHandle handle) {
        // The lookup starts in this constructor, so it runs once per view model instance, not once
        // per observer.
        String countryCode = (String) handle.a.get("countryCode");
        SoltatorSession.getInstance().getRestInterface().getAddressFormat(countryCode).A(new d_2<AddressFormat>() {
            @Override
            public void a(b_2<AddressFormat> call, y_2<AddressFormat> response) {
                if (response.a()) {
                    AddressFormat body = response.b;
                    // A body without autocomplete_finder is handled the same as response.a() being
                    // false, and null is posted.
                    if (body != null && body.autocomplete_finder != null) {
                        // postValue can be called from any thread, so the thread this callback
                        // runs on does not matter.
                        addressFormat.postValue(body);
                        return;
                    }
                }
                addressFormat.postValue(null);
            }

            @Override
            public void b(b_2<AddressFormat> call, Throwable t) {
                addressFormat.postValue(null);
            }
        });
    }
}
