/*
 * Defines the events a location step reports to its host: user choices, lookup outcomes,
 * coordinate changes, button state and consent.
 */
package app.support2;

import android.location.Location;

public interface LocationCallbacks {
    void onDismiss();

    void onRetry();

    void onCancel();

    void onLatLngNotFound();

    void onCoordinatesChanged(double latitude, double longitude);

    void onSearchButtonEnabled();

    void onLocationReceived(Location location);

    void onSearchButtonDisabled();

    void onLocationConsentDisagreed();
}
