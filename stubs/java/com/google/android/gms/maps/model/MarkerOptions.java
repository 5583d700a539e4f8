// Stand-in for Google Maps (com.google.android.gms:play-services-maps), not the real one.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    BitmapDescriptor icon;
    float anchorU = 0.5F;
    float anchorV = 1.0F;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Only stored: this stub's Marker copies position and icon, so title and anchor never show.
     */
    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
