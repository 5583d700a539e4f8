/*
 * Shows one place on a map. Once the map is ready it is cleared, a marker is dropped on the
 * place's coordinates (with markerIcon when set), and the camera moves there at zoom 12.
 */
package com.soltator.fragmentactivities;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.databasemanager.vivinomodels.Place;

/** A map page centred on a place (set before the page shows), with a marker on it. */
public class GoogleMapFragment extends SupportMapFragment implements OnMapReadyCallback {
    public static final float ZOOM = 12f;

    public Place place;
    /** The marker's picture (none: the map's own marker). */
    public Bitmap markerIcon;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map arrives later in onMapReady, so place and markerIcon must be set before then.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // With no place, or with either coordinate missing, the map is left as it is.
        if (place == null || place.getLat() == null || place.getLng() == null) {
            return;
        }
        LatLng position = new LatLng(place.getLat(), place.getLng());
        // Removes markers left from an earlier call, so only one marker shows.
        map.clear();
        MarkerOptions options = new MarkerOptions().position(position);
        if (markerIcon != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(markerIcon));
        }
        map.addMarker(options);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM));
    }
}
