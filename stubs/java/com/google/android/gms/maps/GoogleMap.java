// Stand-in for Google Maps (com.google.android.gms:play-services-maps), not the real one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that draws nothing. It keeps its markers and camera, and its visible region is a small
 * square around the camera target; a tap on the map's view is a click at the point under it.
 */
public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0.0, 0.0);
    private float zoom = 2.0F;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        zoom = update.zoom;
        // The idle listener runs inside this call, not later as in Google Maps.
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // There is no animation: the camera jumps, and onFinish runs before this returns.
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Projection getProjection() {
        // At zoom 2, half is 45, giving 45 degrees of latitude by 90 of longitude around the
        // target, whatever the view's size.
        double half = 180.0 / Math.pow(2.0, zoom);
        return new Projection(new VisibleRegion(new LatLngBounds(
                new LatLng(target.latitude - half / 2, target.longitude - half),
                new LatLng(target.latitude + half / 2, target.longitude + half))));
    }

    /** A tap at the given fractions of the view's width and height (from its top left). */
    void tap(float x, float y) {
        if (onMapClickListener == null) return;
        LatLngBounds bounds = getProjection().getVisibleRegion().latLngBounds;
        onMapClickListener.onMapClick(new LatLng(
                bounds.northeast.latitude - y * (bounds.northeast.latitude - bounds.southwest.latitude),
                bounds.southwest.longitude + x * (bounds.northeast.longitude - bounds.southwest.longitude)));
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * This listener is stored but never called here, since no marker can be tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;

        void onCameraMoveStarted(int reason);
    }
}
