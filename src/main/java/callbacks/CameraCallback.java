package callbacks;

import java.io.File;

public interface CameraCallback {

    void setPaused(boolean pause);

    void onStart();

    void onStop();

    /**
     * onFileSaved receives the written File; setPaused takes true to pause, false to resume.
     */
    void onFileSaved(File file);

    net.sourceforge.opencamera.preview.Preview getPreview();

    boolean isRecording();

    /** Told as soon as the camera hands over a picture, before it is saved. */
    default void onPictureTaken() {
    }

    /** Told of a camera event the preview reports. */
    default void onCameraEvent() {
    }
}
