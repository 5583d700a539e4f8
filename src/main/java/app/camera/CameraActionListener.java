/*
 * Callbacks fired by camera screen controls, including mode changes.
 */
package app.camera;

public interface CameraActionListener {
    void onShutter();
    void onFlashToggle();
    void onSwitchCamera();
    void onBack();
    void onRetake();

    void onModeChanged(int modeVisibilityConstant);
}
