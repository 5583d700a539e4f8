/*
 * Save callback for the cart backend cache, created with the address finder activity, the backend
 * and the address being saved.
 */
package app.checkout.handlers;

import android.location.Address;
import android.text.TextUtils;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support2.CartBackendCache;
import app.support2.ErrorLogger;

public class AddressSaveCallback implements CartBackendCache.SaveCallback {
    public final Address address;
    public final AddressFinderActivity activity;
    public final CartBackend backend;
    public AddressSaveCallback(AddressFinderActivity activity, CartBackend backend, Address address) {
        this.activity = activity;
        this.backend = backend;
        this.address = address;
    }
    /**
     * Loading is turned off before the report. TextUtils.isEmpty is true for both null and "", so
     * either is replaced by the generic error string and the report always carries text.
     */
    public void onSaveFailed(String str, String str2) {
        this.activity.setLoading(false);
        if (TextUtils.isEmpty(str)) {
            str = this.activity.getString(R.string.error);
        }
        ErrorLogger.report(this.activity, str);
    }
}
