/*
 * Dialog button handler that finishes the held ScanPreviewActivity; it ignores which dialog or
 * button index was pressed.
 */
package app.camera;

import android.content.DialogInterface;

import com.soltator.camera.ScanPreviewActivity;

public class FinishActivityOnClickListener implements DialogInterface.OnClickListener {
    public final ScanPreviewActivity activity;

    public FinishActivityOnClickListener(ScanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
