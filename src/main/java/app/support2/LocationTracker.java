/*
 * Obtains a single device location through a Google Play services client and reports outcomes to a
 * LocationCallbacks listener. The constructor builds a client tied to the activity's lifecycle.
 * Once it connects, onConnected checks the fine-location permission, reports a cached fix under
 * five minutes old, and asks for one high-accuracy update. onLocationChanged stores that update in
 * lastLocation, then enables search and reports it. checkLocationState separately inspects the
 * providers and location mode, and every outcome goes through dispatchState.
 */
package app.support2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;

import network.NetworkStatus;

public class LocationTracker implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public enum LocationState {
        LOCATION_CONSENT_DISAGREED,
        LOCATION_FOUND,
        LATLNG_NOT_FOUND,
        DOWNLOAD_LOCATION_LIST,
        NO_LOCATION_SCREEN,
        NO_LOCATION_PERMISSION_SCREEN,
        NO_INTERNET_SCREEN,
        SET_SEARCH_BUTTON_ENABLE,
        SET_SEARCH_BUTTON_DISABLED
    }

    // CONSTRUCTOR
    public LocationTracker(AppCompatActivity activity, LocationCallbacks callbacks) {
        context = activity;
        listener = callbacks;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        GoogleApiClient.Builder b = new GoogleApiClient.Builder(activity);
        b.addApi(LocationServices.API);
        b.addConnectionCallbacks(this);
        // Each tracker takes the next value of the static counter as its client id, so trackers
        // built on the same activity do not share an id.
        b.enableAutoManage(activity, requestCodeCounter++, this);
        // A connection failure also calls onLatLngNotFound, the callback LATLNG_NOT_FOUND leads to.
        b.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                callbacks.onLatLngNotFound();
            }
        });
        googleApiClient = b.build();
    }

    // FIELDS
    public final String tag = LocationTracker.class.getSimpleName();
    public Context context;
    public GoogleApiClient googleApiClient;
    public LocationCallbacks listener;
    public LocationManager locationManager;
    public Location lastLocation;
    /**
     * Shared by all instances, advanced by every constructor call and never reset.
     */
    public static int requestCodeCounter = 1;

    // FUNCTIONS
    public void checkLocationState() {
        // Both providers off leads to the listener's onDismiss; providers on with a mode other
        // than high accuracy leads to onLocationConsentDisagreed; otherwise nothing is reported.
        if (!this.isGpsEnabled() && !this.isNetworkProviderEnabled()) {
            this.dispatchState(LocationState.NO_LOCATION_PERMISSION_SCREEN);
        } else if (!isHighAccuracyModeEnabled(context)) {
            this.dispatchState(LocationState.LOCATION_CONSENT_DISAGREED);
        }
    }


    /** Asks again for location updates, as on connecting. */
    public void requestLocationUpdates() {
        // Reruns the connection path, so the same permission check applies and a cached fix may be
        // reported before the new one.
        onConnected(null);
    }

    public boolean isGpsEnabled() {
        return this.locationManager != null && this.locationManager.isProviderEnabled("gps");
    }

    public boolean isHighAccuracyModeEnabled(Context context) {
        int locationMode = 0;
        boolean isEnabled;

            try {
                // If the setting is missing, locationMode stays 0, which equals LOCATION_MODE_OFF,
                // so the method returns false.
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

        // True only when the mode is exactly high accuracy; battery-saving and sensors-only modes
        // give false.
        isEnabled = (locationMode != Settings.Secure.LOCATION_MODE_OFF)
                && (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        return isEnabled;

    }


    public boolean isNetworkProviderEnabled() {
        return (this.locationManager != null) && this.locationManager.isProviderEnabled("network");
    }

    /**
     * Each state calls exactly one listener method, and not every method name follows its state
     * name. LOCATION_FOUND and DOWNLOAD_LOCATION_LIST read lastLocation; DOWNLOAD_LOCATION_LIST
     * needs it to be non-null.
     */
    public final void dispatchState(LocationState state) {
        state.toString();
        if (state == LocationState.LOCATION_FOUND) {
            this.listener.onLocationReceived(this.lastLocation);
        } else if (state == LocationState.LATLNG_NOT_FOUND) {
            this.listener.onLatLngNotFound();
        } else if (state == LocationState.DOWNLOAD_LOCATION_LIST) {
            this.listener.onCoordinatesChanged(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
        } else if (state == LocationState.NO_LOCATION_SCREEN) {
            this.listener.onCancel();
        } else if (state == LocationState.NO_LOCATION_PERMISSION_SCREEN) {
            this.listener.onDismiss();
        } else if (state == LocationState.NO_INTERNET_SCREEN) {
            this.listener.onRetry();
        } else if (state == LocationState.SET_SEARCH_BUTTON_ENABLE) {
            this.listener.onSearchButtonEnabled();
        } else if (state == LocationState.SET_SEARCH_BUTTON_DISABLED) {
            this.listener.onSearchButtonDisabled();
        } else if (state == LocationState.LOCATION_CONSENT_DISAGREED) {
            this.listener.onLocationConsentDisagreed();
        }
    }

    // CALLBACKS
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The network status at the moment of failure decides between the no-internet state and
        // the generic not-found state.
        if (NetworkStatus.isConnected()) {
            this.dispatchState(LocationState.LATLNG_NOT_FOUND);
        } else {
            this.dispatchState(LocationState.NO_INTERNET_SCREEN);
        }
    }

    // CALLBACKS
    @Override
    public void onConnected(Bundle bundle) {
        LocationRequest locationRequest = LocationRequest.create();
        // 100 is the high-accuracy priority; with one update and a 300000 ms expiry, the request
        // ends after the first fix or after five minutes.
        locationRequest.setPriority(100);
        locationRequest.setNumUpdates(1);
        locationRequest.setExpirationDuration(300000);
        // 0 is the granted result; without the permission no fix is read, no update is requested
        // and the listener hears nothing.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {

            FusedLocationProviderApi com = LocationServices.FusedLocationApi;
            this.lastLocation = com.getLastLocation(this.googleApiClient);
            // A cached fix is reported at once only if under five minutes old; the fresh update
            // still follows, so onLocationReceived can fire twice.
            if (this.lastLocation != null && System.currentTimeMillis() - this.lastLocation.getTime() < 300000L) {
                this.listener.onLocationReceived(this.lastLocation);
            }
            com.requestLocationUpdates(this.googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.lastLocation = location;
        // Search is enabled before the location is delivered, so the listener sees the button
        // state first.
        this.dispatchState(LocationState.SET_SEARCH_BUTTON_ENABLE);
        this.dispatchState(LocationState.LOCATION_FOUND);
    }

    /**
     * Suspension dispatches no state.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }
}
