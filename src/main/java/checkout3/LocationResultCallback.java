/*
 * Receives the outcome of the location settings check and of the location fetch for a
 * LocationFinder. On failure, type 0 (the settings check) starts a resolution when the exception
 * can be resolved, and otherwise stops loading and shows the location error; any other type always
 * stops loading and shows the error. onSuccess reverse-geocodes the location to at most one
 * address, records which address fields it has, and posts a DispatchTask with the address to the
 * UI thread. A null location, no address or any exception ends in the same error path.
 */
package checkout3;

import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;

import app.checkout.handlers.AddressFinderCallback;
import app.listeners.DispatchTask;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.AnalyticsTracker;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ApiException;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class LocationResultCallback implements OnFailureListener, OnSuccessListener {

    /**
     * Set by the constructor; LocationFinder passes 0 for the settings-check failure.
     */
    public final int type;

    public final LocationFinder finder;

    @Override
    public void onFailure(Exception e) {
        switch (type) {
            case 0: {
                LocationFinder locationFinder = finder;
                // Fails fast with NullPointerException when the callback was built without a
                // finder.
                Objects.requireNonNull(locationFinder);
                // Only resolvable failures start a resolution, delivered to the activity with
                // request code 1. Other failures stop loading and show the error. A failed intent
                // send ends here with no further action.
                if (e instanceof ResolvableApiException) {
                    try {
                        ApiException failure = (ResolvableApiException) e;
                        AddressFinderActivity activity = ((AddressFinderCallback) locationFinder.host).activity;
                        // The loading indicator stays on here, while the resolution runs in the
                        // activity.
                        failure.getStatus().startResolutionForResult(activity, 1);
                    } catch (IntentSender.SendIntentException unused) {
                    }
                } else {
                    ((AddressFinderCallback) locationFinder.host).stopLoading();
                    locationFinder.showError(R.string.location_error);
                }
                return;
            }
            // Non-settings failures never attempt a resolution.
            default: {
                LocationFinder locationFinder2 = finder;
                ((AddressFinderCallback) locationFinder2.host).stopLoading();
                locationFinder2.showError(R.string.location_error);
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object t) {
        LocationFinder locationFinder = finder;
        // The raw listener interface delivers Object, so the result must be a Location or null.
        Location location = (Location) t;
        Objects.requireNonNull(locationFinder);
        if (location != null) {
            try {
                // Asks for at most one address; geocoder failures such as IOException fall into
                // the catch below.
                List<Address> fromLocation = new Geocoder(((AddressFinderCallback) locationFinder.host).activity)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (fromLocation != null) {
                    if (!fromLocation.isEmpty()) {
                        Address address = fromLocation.get(0);
                        // Example: with only a street and a postal code present, the builder holds
                        // "street,zip code," and is trimmed below, so analytics gets "[street,zip
                        // code]".
                        StringBuilder sb = new StringBuilder(100);
                        if (address.getThoroughfare() != null) {
                            sb.append("street,");
                        }
                        if (address.getSubLocality() != null || address.getLocality() != null) {
                            sb.append("city,");
                        }
                        if (address.getAdminArea() != null) {
                            sb.append("state,");
                        }
                        if (address.getPostalCode() != null) {
                            sb.append("zip code,");
                        }
                        if (address.getCountryCode() != null) {
                            sb.append("country,");
                        }
                        // Drops the trailing comma. With none of the five fields present the
                        // builder is empty, setLength(-1) throws, and the catch sends the case to
                        // the error path.
                        sb.setLength(sb.length() - 1);
                        AnalyticsTracker.getInstance().track(
                                AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND,
                                new Serializable[]{"Fields", "[" + sb.toString() + "]"});
                        ((AddressFinderCallback) locationFinder.host).activity
                                .runOnUiThread(new DispatchTask(locationFinder, address));
                        // Returning here skips the shared error path below.
                        return;
                    }
                }
            } catch (Exception unused) {
            }
        }
        ((AddressFinderCallback) locationFinder.host).stopLoading();
        // Shared end for a null location, an empty or null geocoder result, and any exception.
        locationFinder.showError(R.string.location_error);
    }

    /**
     * i is the type tag that selects the failure handling in onFailure.
     */
    public LocationResultCallback(LocationFinder locationFinder, int i) {
        this.type = i;
        this.finder = locationFinder;
    }
}
