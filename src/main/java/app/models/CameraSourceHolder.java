/*
 * Carries a single CameraMode value in a final field that is set once.
 */
package app.models;

import com.soltator.camera.CameraMode;

public class CameraSourceHolder {
    public CameraSourceHolder(CameraMode cameraMode) { source = cameraMode; }
    public final CameraMode source;
}
