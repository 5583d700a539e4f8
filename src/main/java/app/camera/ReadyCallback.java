/*
 * A single no-argument callback, onReady.
 */
package app.camera;

public interface ReadyCallback {

  void onReady();
}
