// Stand-in for Open Camera's frame callback (vendored in the app), not the real one.
package frames;

/** Told of each preview frame; there is no camera here, so no frame comes. */
public interface FrameCallback {
}
