/*
 * Routes clicks from the camera options. The index fixed at construction picks which action runs,
 * and every action goes through the host activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.camera.CameraMode;
import com.soltator.camera.ImportPictureActivity;

public final class CameraClickListener implements View.OnClickListener {

    public final int index;
    public CameraClickListener(final BaseFragmentActivity dialog,
                               final int index) {
        this.index = index;
        this.activity = dialog;
    }

    public final BaseFragmentActivity activity;

    @Override
    public final void onClick(View v) {
        // Index 0 starts the camera through the host. Index 1 opens ImportPictureActivity in
        // SINGLE mode, and any other value opens it in WINE_LIST mode. Only the two import paths
        // close the fab menu.
        switch (this.index) {
            case 0: {
                final BaseFragmentActivity host = activity;
                host.launchCamera(v);
                return;
            }
            case 1: {
                final BaseFragmentActivity host = activity;
                host.startActivity(new Intent(host, ImportPictureActivity.class).putExtra("mode", CameraMode.SINGLE));
                host.fabMenu.close(false);
                return;
            }
            default: {
                final BaseFragmentActivity host = activity;
                host.startActivity(new Intent(host, ImportPictureActivity.class).putExtra("mode", CameraMode.WINE_LIST));
                host.fabMenu.close(false);
            }
        }
    }
}
