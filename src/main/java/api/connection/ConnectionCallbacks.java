/*
 * Callback contract for connection events; a suspension also reports a pending flag next to its
 * cause code.
 */
package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionFailed(ConnectionResult connectionResult);

    void onConnectionSuspended(int i, boolean pending);
}
