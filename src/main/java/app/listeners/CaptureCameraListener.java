/*
 * Declares a single callback that receives a CaptureCameraActivity instance.
 */
package app.listeners;

import com.soltator.activities.CaptureCameraActivity;

public interface CaptureCameraListener {
    void onCaptureCameraReady(CaptureCameraActivity captureCameraActivity);
}
