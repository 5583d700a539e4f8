/*
 * Prepares the map for AddPlaceActivity once it is ready. It keeps the map on the activity and,
 * when location permission allows, centres it on the last known location. It then turns on 3D
 * buildings and routes map clicks to a CallbackAdapter for the activity.
 */
package app.listeners;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.activities.AddPlaceActivity;

import app.callbacks2.CallbackAdapter;
import crash.CrashReporter;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import androidx.core.content.PermissionChecker;
import com.google.android.gms.maps.CameraUpdateFactory;
import app.support2.GoogleSignInHelper;

public class AddPlaceMapCallback implements OnMapReadyCallback {

    public final AddPlaceActivity activity;
    public AddPlaceMapCallback(AddPlaceActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMapReady(GoogleMap map) {
        // Stored first because every later step reaches the map through activity.map.
        activity.map = map;

        // Zoom to the current location when a location permission is granted
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Either fine or coarse permission turns on the my-location layer.
            activity.map.setMyLocationEnabled(true);

            GoogleSignInHelper helper = new GoogleSignInHelper(activity.getBaseContext());
            helper.activity = activity;
            Location location = null;
            helper.buildGoogleClient(null);
            try {
                Context baseContext = activity.getBaseContext();
                // The last location is read only with a built client and fine permission, so with
                // coarse permission alone the camera stays where it is.
                if (helper.googleApiClient != null && PermissionChecker.checkSelfPermission(baseContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    location = LocationServices.FusedLocationApi.getLastLocation(helper.googleApiClient);
                }
                // Two camera moves to the same point: zoom 13 first, then a position at zoom 17
                // with no tilt or bearing, which is where the map ends.
                if (location != null) {
                float zoom = 13.0f;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

                double lat = location.getLatitude();
                double lng = location.getLongitude();
                LatLng point = new LatLng(lat, lng);

                CameraPosition cameraPosition = new CameraPosition(point, 17.0F, 0.0F, 0.0F);

                CameraUpdate cameraUpdate;
                try {
                    cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                } catch (RuntimeRemoteException e) {
                    throw e;
                }
                activity.map.moveCamera(cameraUpdate);
                }
            } catch (Exception e) {
                // Location failures are logged and reported, and setup still goes on to buildings
                // and the click listener.
                Log.e("AddPlaceActivity", "Exception: " + e);
                CrashReporter.getInstance().recordException(e);
            }
        }

        // Runs whether or not a location permission was granted.
        GoogleMap currentMap = activity.map;
        try {
            currentMap.setBuildingsEnabled(true);
        } catch (RuntimeRemoteException e) {
            throw e;
        }
        activity.map.setOnMapClickListener(new CallbackAdapter(activity));
    }
}
