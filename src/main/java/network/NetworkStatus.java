package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.database.DaoOpenHelper;
import retrofit2.Response;

/**
 * Whether the device has a network connection, from the ConnectivityManager; and the helpers that
 * keep what the backend sent: images and response logs.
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

    /** Stores an image the backend sent under its location, the key rows refer to it by. */
    public static void saveImage(WineImageBackend image) {
        WineImage row = new WineImage(image.getLocation());
        if (image.variations != null) {
            row.setVariation_large(image.variations.large);
        }
        DaoOpenHelper.getWineImageDao().insertOrReplace(row);
    }

    public static void cacheImage(WineImageBackend image) {
        saveImage(image);
    }

    public static void processImage(WineImageBackend image) {
        saveImage(image);
    }

    public static void preload(WineImageBackend image) {
        saveImage(image);
    }

    public static void logResponse(Response<?> response) {
        Log.d("NetworkStatus", response.raw().request().url() + " -> " + response.code());
    }

    public static void checkResponse(Response<?> response) {
        logResponse(response);
    }
}
