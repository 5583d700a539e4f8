package app.listeners;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.activities.AddPlaceActivity;

/**
 * Keeps the ready map on the add-place screen, where a tap places the marker (AddPlaceMapCallback),
 * and puts the marker at the screen's position.
 */
public class MapReadyListener implements OnMapReadyCallback {
    public final AddPlaceActivity activity;

    public MapReadyListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        new AddPlaceMapCallback(activity).onMapReady(googleMap);
        // Exactly (0, 0) counts as no position.
        if (activity.latitude != 0.0 || activity.longitude != 0.0) {
            LatLng position = new LatLng(activity.latitude, activity.longitude);
            googleMap.clear();
            MarkerOptions markerOptions = new MarkerOptions().position(position);
            if (activity.markerIcon != null) {
                markerOptions.icon(activity.markerIcon);
            }
            googleMap.addMarker(markerOptions);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0F));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(17.0F), 2000, null);
            activity.markerPlaced = true;
        }
    }
}
