/*
 * Closes the camera-capture activity it was built with when any button of its dialog is clicked,
 * whichever button that is; the dialog itself is not touched here.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.CaptureCameraActivity;

public class CaptureCameraFinishListener implements DialogInterface.OnClickListener {
    public final CaptureCameraActivity activity;

    public CaptureCameraFinishListener(CaptureCameraActivity captureCameraActivity) {
        this.activity = captureCameraActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
