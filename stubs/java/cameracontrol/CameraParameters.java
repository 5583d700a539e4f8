// Stand-in for Open Camera's camera controller types (vendored in the app), not the real one.
package cameracontrol;

/** The values the camera controller hands the app. */
public class CameraParameters {
    /** A picture or preview size in pixels. */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Which way a camera faces. */
    public enum Facing {
        FACING_BACK, FACING_FRONT, FACING_EXTERNAL, FACING_UNKNOWN
    }

    /** The exposure the camera reports; there is no camera here, so none is made. */
    public static class ExposureInfo {
    }
}
