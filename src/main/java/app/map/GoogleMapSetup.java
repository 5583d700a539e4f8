package app.map;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.fragmentactivities.GoogleMapFragment;

import p7.b_2;
import p7.c_2;

import api.connection.q0_2;

import u6.p_2;

public final class GoogleMapSetup implements c_2 {

    public final GoogleMapFragment mapFragment;

    public GoogleMapSetup(GoogleMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void f(b_2 p) {
        if (i2.b_2.a(mapFragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
            p.f(true);
        }
        Place place = mapFragment.place;
        // Without a place or either coordinate, no marker is added and the camera is not moved.
        if (place != null && place.getLat() != null && mapFragment.place.getLng() != null) {
            LatLng position = new LatLng(mapFragment.place.getLat(), mapFragment.place.getLng());
            // Any exception while building the marker or moving the camera is only logged. Steps
            // after the failing one are skipped.
            try {
                MarkerOptions options = new MarkerOptions();
                options.a = position;
                options.x = 0.5F;
                options.y = 0.75F;
                options.q = q0_2.f(mapFragment.markerIcon);
                p.a(options);
                p.e(p_2.i(position, 15.0F));
                p.c(p_2.u(5.0F), 2000, null);
            } catch (Exception e) {
                Log.e("GoogleMapFragment", "Exception: ", e);
            }
        }
    }
}
