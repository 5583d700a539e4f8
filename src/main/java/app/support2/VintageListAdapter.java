package app.support2;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told by the media scanner when a picture saved to the gallery folder is indexed.
 */
public class VintageListAdapter implements MediaScannerConnection.OnScanCompletedListener {

    public final String bucketPath;

    public VintageListAdapter(String bucketPath) {
        this.bucketPath = bucketPath;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("CameraImageHelper", "scanned " + path + " in " + bucketPath + " as " + uri);
    }
}
