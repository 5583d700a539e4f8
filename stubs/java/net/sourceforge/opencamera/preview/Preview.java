// Stand-in for Open Camera's preview (net.sourceforge.opencamera, vendored in the app), not the real one.
package net.sourceforge.opencamera.preview;

import android.hardware.SensorEvent;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * There is no camera device here. The preview is an empty view, and taking a picture hands the
 * app the bytes of the picture file that was given to setPictureFile (nothing when none was given).
 */
public class Preview {
    private static File pictureFile;
    private final ApplicationInterface applicationInterface;
    private final View cameraView;
    private boolean resumed;
    private final net.sourceforge.opencamera.cameracontroller.CameraControllerManager cameraControllerManager = new net.sourceforge.opencamera.cameracontroller.CameraControllerManager();

    public Preview(ApplicationInterface applicationInterface, ViewGroup parent) {
        this.applicationInterface = applicationInterface;
        this.cameraView = new View(applicationInterface.getContext());
        parent.addView(cameraView);
    }

    /** The picture every later takePicturePressed returns. */
    public static void setPictureFile(File file) {
        pictureFile = file;
    }

    public net.sourceforge.opencamera.cameracontroller.CameraControllerManager getCameraControllerManager() {
        return cameraControllerManager;
    }

    public View getView() {
        return cameraView;
    }

    /** The screen is closing: no new camera work is started (there is no camera here). */
    public void setClosing(boolean closing) {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** The sizes the camera offers: none, as there is no camera. */
    public <T> List<T> getSupportedPictureSizes(boolean checkBurst) {
        return new ArrayList<>();
    }

    public void takePicturePressed(boolean photoSnapshot, boolean continuousFastBurst) {
        if (pictureFile == null) {
            Log.w("Preview", "stand-in: no picture file given");
            return;
        }
        try {
            applicationInterface.onPictureTaken(Files.readAllBytes(pictureFile.toPath()), new Date());
        } catch (IOException e) {
            Log.e("Preview", "stand-in: cannot read " + pictureFile, e);
        }
    }

    /** No camera, so no flash. */
    public boolean supportsFlash() {
        return false;
    }

    public List<String> getSupportedFlashValues() {
        return null;
    }

    public String getCurrentFlashValue() {
        return "flash_off";
    }

    public String getCurrentFocusValue() {
        return null;
    }

    public void updateFlash(String flashValue) {
    }

    public void setCamera(int cameraId) {
    }

    /** Starts the preview again after a picture: there is nothing to show. */
    public void startCameraPreview() {
    }

    public void onAccelerometerSensorChanged(SensorEvent event) {
    }

    public void onMagneticSensorChanged(SensorEvent event) {
    }

    /** No camera, so focusing never waits, succeeds or fails. */
    public boolean isFocusWaiting() {
        return false;
    }

    public boolean isFocusRecentSuccess() {
        return false;
    }

    public boolean isFocusRecentFailure() {
        return false;
    }

    /** Milliseconds since auto focus started: it never does. */
    public long timeSinceStartedAutoFocus() {
        return 0L;
    }

    /** No focus area is ever touched. */
    public boolean hasFocusArea() {
        return false;
    }

    public Pair<Integer, Integer> getFocusPos() {
        return new Pair<>(0, 0);
    }

    public void setCameraDisplayOrientation() {
    }

    public void pausePreview(boolean stopSpeech) {
    }

    /** Opening the camera again: there is none, the empty view stays. */
    public void setupCamera(boolean takePhoto) {
    }

    /** Opens the camera again with the new picture size: there is none to open. */
    public void reopenCamera(boolean keepPreviewSize) {
    }

    /** Whether the preview follows the picture's aspect ratio; no preview is drawn here. */
    public void setPreviewAspectFromPicture(boolean fromPicture) {
    }
}
