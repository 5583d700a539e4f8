// Stand-in for Open Camera's camera controller manager (vendored in the app), not the real one.
package net.sourceforge.opencamera.cameracontroller;

import cameracontrol.CameraParameters;

/** There is no camera device here: one back-facing camera is reported. */
public class CameraControllerManager {
    public int getNumberOfCameras() {
        return 1;
    }

    public CameraParameters.Facing getFacing(int cameraId) {
        return CameraParameters.Facing.FACING_BACK;
    }
}
