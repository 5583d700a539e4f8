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

    /** The exposure the camera reports; there is no camera here, so none is made. */
    public static class ExposureInfo {
    }
}
