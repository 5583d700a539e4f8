package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltator.CoreApplication;

/**
 * Whether the device has a network connection, from the ConnectivityManager.
 */
public class NetworkStatus {

    public static boolean isOnline() {
        Context context = CoreApplication.instance;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (manager == null) ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isOnline();
    }

    public static boolean isAvailable() {
        return isOnline();
    }
}
