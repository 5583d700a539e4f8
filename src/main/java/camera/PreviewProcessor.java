package camera;

import android.hardware.Camera;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.TaskRunner;

/**
 * Hands each camera preview frame, on a background thread, to the step that turns it into an
 * upright 640 px picture for the frame callback. The camera's extras (its "rotation") say whether
 * the frame must be turned.
 */
public class PreviewProcessor implements Camera.PreviewCallback {
    /** Receives the pictures made from preview frames. */
    public interface FrameCallback {
    }

    public final Map<String, String> cameraExtras = new HashMap<>();
    public final FrameCallback frameCallback;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PreviewProcessor(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    public Map<String, String> getCameraExtras() {
        return cameraExtras;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        executor.execute(new TaskRunner(this, data, camera, frameCallback));
    }
}
