/*
 * Prepares a map once it is ready: turns on the my-location layer when fine-location permission is
 * granted and, if the fragment's place has both coordinates, drops the fragment's marker bitmap
 * there and zooms the camera around it.
 */
package app.map;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.fragmentactivities.GoogleMapFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.gms.maps.CameraUpdateFactory;

public final class GoogleMapSetup implements OnMapReadyCallback {

    public final GoogleMapFragment mapFragment;

    public GoogleMapSetup(GoogleMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onMapReady(GoogleMap p) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        if (androidx.core.content.ContextCompat.checkSelfPermission(mapFragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
            p.setMyLocationEnabled(true);
        }
        Place place = mapFragment.place;
        if (place != null && place.getLat() != null && mapFragment.place.getLng() != null) {
            LatLng position = new LatLng(mapFragment.place.getLat(), mapFragment.place.getLng());
            try {
                MarkerOptions options = new MarkerOptions();
                options.position(position);
                // The point at the horizontal center, three quarters of the way down the icon,
                // sits on the position.
                options.anchor(0.5F, 0.75F);
                options.icon(BitmapDescriptorFactory.fromBitmap(mapFragment.markerIcon));
                p.addMarker(options);
                // Jumps to zoom 15 on the place first, then animates out to zoom 5 over 2000 ms,
                // so the view starts close and pulls back.
                p.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0F));
                p.animateCamera(CameraUpdateFactory.zoomTo(5.0F), 2000, null);
            } catch (Exception e) {
                Log.e("GoogleMapFragment", "Exception: ", e);
            }
        }
    }
}
