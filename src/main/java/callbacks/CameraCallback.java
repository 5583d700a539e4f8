/*
 * Camera callback for start, flash, a saved file and pause state, plus queries for the preview and
 * recording status.
 */
package callbacks;

import java.io.File;

public interface CameraCallback {

    void setPaused(boolean pause);

    void onCameraStarted();

    void onCaptureFlash();

    void onFileSaved(File file);

    net.sourceforge.opencamera.preview.Preview getPreview();

    boolean isRecording();
}
