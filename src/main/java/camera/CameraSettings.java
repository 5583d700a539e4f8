package camera;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where the app keeps its videos: a folder in the app's cache, one file per video, named by the
 * last segment of its address.
 */
public class CameraSettings {
    public final File directory;

    public CameraSettings(Context context) {
        this.directory = new File(context.getCacheDir(), "videos");
    }

    /**
     * A video already kept in the folder plays from its file; any other plays from its address.
     */
    public String resolveUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File file = name == null ? null : new File(directory, name);
        return file != null && file.exists() ? Uri.fromFile(file).toString() : url;
    }

    /**
     * The path of the file kept for the video with the given id.
     */
    public String getFilePath(String id) {
        return new File(directory, id).getAbsolutePath();
    }
}
