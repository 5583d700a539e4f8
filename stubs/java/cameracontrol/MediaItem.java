// Stand-in for Open Camera's raw picture (vendored in the app), not the real one.
package cameracontrol;

/** A raw picture the camera took; there is no camera here, so none is made. */
public class MediaItem {
}
