package app.support2;

import android.location.Location;

/**
 * Callbacks for a location request. Coordinates and a full Location arrive through separate
 * methods.
 */
public interface LocationCallbacks {
    void onDismiss();

    void onRetry();

    void onCancel();

    void onStart2();

    void onCoordinatesChanged(double latitude, double longitude);

    void onError2();

    void onLocationReceived(Location location);

    void onFinish2();

    void onStop2();
}
