/*
 * Records a captured photo file with its elapsed-time timestamp in milliseconds and its CameraMode
 * source. The sha256 string is stored in the field named path. All four fields are final and set
 * once in the constructor.
 */
package app.models;

import com.soltator.camera.CameraMode;
import com.soltator.jsonModels.Mode;

import java.io.File;

public class CapturedPhoto {
    public CapturedPhoto(File photo, long elapsedTimeMillis, Mode mode, CameraMode source, String sha256) {
        this.file = photo;
        this.timestamp = elapsedTimeMillis;
        this.source = source;
        this.path = sha256;
    }

    public final File file;
    public final long timestamp;
    public final CameraMode source;
    public final String path;
}
