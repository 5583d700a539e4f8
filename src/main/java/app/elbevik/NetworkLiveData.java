/*
 * Publishes whether any network is up, tracked only while observed: becoming active sets the
 * current state and registers for default-network changes; going inactive unregisters.
 */
package app.elbevik;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LiveData;

/** Whether a network is available, updated while someone observes it. */
public class NetworkLiveData extends LiveData<Boolean> {
    public final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // Callbacks use postValue, which can be called from any thread.
            postValue(Boolean.TRUE);
        }

        @Override
        public void onLost(Network network) {
            // Another network may still be active after a loss, so the state is re-read rather
            // than set to false.
            postValue(connectivityManager.getActiveNetwork() != null);
        }
    };

    public NetworkLiveData(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        // Set before registering, so a new observer gets the present state without waiting for a
        // callback.
        setValue(connectivityManager.getActiveNetwork() != null);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
