/*
 * Starts a one-shot lookup of the current location for the address finder screen. The host must be
 * an AddressFinderCallback, whose activity field hosts the UI. findCurrentLocation first turns on
 * loading, then checks the device location settings for a single request. On success it hands the
 * fused location client to MultiTaskCallback; on failure, LocationResultCallback with type 0 takes
 * over. Both listeners are tied to the activity, so Play Services drops them when it stops.
 * showError posts the error display to the UI thread.
 */
package checkout3;

import android.annotation.SuppressLint;
import android.location.Geocoder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.soltator.checkout.activities.AddressFinderActivity;

import app.checkout.handlers.AddressFinderCallback;
import app.dispatch3.MultiTaskCallback;
import app.listeners.DeferredAction;

import com.google.android.gms.tasks.Task;



import java.util.ArrayList;

public class LocationFinder {

    /**
     * Empty marker type; the code always casts the host to AddressFinderCallback to reach the
     * activity.
     */
    public interface LocationFinderHost {

    }

    public static final int DEFAULT_FLAG = 0;

    public final LocationFinderHost host;

    public LocationFinder(LocationFinderHost host) {
        this.host = host;
    }

    @SuppressLint("MissingPermission")
    public final void findCurrentLocation() {
        // Without a Geocoder this returns before loading starts, so no spinner or error appears.
        if (!Geocoder.isPresent()) {
            return;
        }

        AddressFinderActivity activity = ((AddressFinderCallback) host).activity;
        activity.setLoading(true);

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        // One update is enough, because only a single fix is turned into an address.
        locationRequest.setNumUpdates(1);
        ArrayList<LocationRequest> arrayList = new ArrayList<LocationRequest>();
        arrayList.add(locationRequest);
        AddressFinderActivity settingsActivity = ((AddressFinderCallback) host).activity;
        SettingsClient settingsClient = LocationServices.getSettingsClient(settingsActivity);
        // The settings request contains only the request built above.
        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).build();
        // Reads the device's location settings before a location fix is requested
        Task<LocationSettingsResponse> checkLocationSettings = settingsClient.checkLocationSettings(locationSettingsRequest);
        AddressFinderActivity clientActivity = ((AddressFinderCallback) host).activity;
        // The client is created before the settings result arrives, so the success callback can
        // ask it for a location at once.
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(clientActivity);
        // Type 0 selects the settings-failure handling, which may start a resolution dialog
        // instead of showing an error.
        checkLocationSettings.addOnSuccessListener(((AddressFinderCallback) host).activity, new MultiTaskCallback(this, fusedLocationClient))
                .addOnFailureListener(((AddressFinderCallback) host).activity, new LocationResultCallback(this, 0));
    }

    /**
     * runOnUiThread makes this callable from any thread; the string resource id goes to
     * DeferredAction.
     */
    public final void showError(int errorResource) {
        ((AddressFinderCallback) host).activity.runOnUiThread(new DeferredAction(this, errorResource));
    }
}
