/*
 * Click handler for the story capture camera screen with four actions. Action 0 closes the
 * activity, action 1 takes a picture, and action 2 flips between the front and back cameras. Any
 * other value handles a missing camera permission, either by asking for it again or by opening
 * this app's page in the system settings.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.camera.CameraPreviewFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;

import cameracontrol.CameraParameters;

public final class StoryCaptureClickListener implements View.OnClickListener {
    /**
     * 0 closes, 1 captures, 2 switches cameras, and any other value handles the camera permission.
     */
    public final int action;
    public final StoryCaptureCameraFragment fragment;

    public StoryCaptureClickListener(StoryCaptureCameraFragment storyCaptureCameraFragment, int i) {
        this.action = i;
        this.fragment = storyCaptureCameraFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                StoryCaptureCameraFragment storyCaptureCameraFragment = this.fragment;
                int i = StoryCaptureCameraFragment.DEFAULT_INDEX;
                storyCaptureCameraFragment.getActivity().supportFinishAfterTransition();
                return;
            case 1:
                // Both flags go to takePicturePressed as false.
                this.fragment.cameraFragment.cameraPreview.takePicturePressed(false, false);
                return;
            case 2:
                CameraPreviewFragment cameraPreviewFragment = this.fragment.cameraFragment;
                // ready serves as the front-facing flag here: it is flipped first, e.g. false
                // becomes true, and the loop then looks for a front camera.
                boolean frontFacing = !cameraPreviewFragment.ready;
                cameraPreviewFragment.ready = frontFacing;
                // The camera count comes from the controller manager and bounds the index search
                // below.
                int size = cameraPreviewFragment.cameraPreview.getCameraControllerManager().getNumberOfCameras();
                // Switch to the first camera facing the newly selected direction
                for (int index = 0; index < size; index++) {
                    // Facing is checked per index, so with cameras back at 0 and front at 1,
                    // switching to front picks index 1.
                    if ((frontFacing && cameraPreviewFragment.cameraPreview.getCameraControllerManager().getFacing(index) == CameraParameters.Facing.FACING_FRONT) || (!frontFacing && cameraPreviewFragment.cameraPreview.getCameraControllerManager().getFacing(index) == CameraParameters.Facing.FACING_BACK)) {
                        // The id is stored on the helper before the preview switches, so both
                        // refer to the same camera.
                        cameraPreviewFragment.cameraHelper.cameraId = index;
                        cameraPreviewFragment.cameraPreview.setCamera(index);
                        return;
                    }
                }
                // If no camera faces the chosen way, the loop ends without switching the preview.
                return;
            default:
                StoryCaptureCameraFragment storyCaptureCameraFragment2 = this.fragment;
                int defaultIndex = StoryCaptureCameraFragment.DEFAULT_INDEX;
                // Does nothing while the fragment has no activity.
                if (storyCaptureCameraFragment2.getActivity() != null) {
                    // This returns true when the user has denied the permission before but can
                    // still be asked; when it is false, the settings page is offered instead.
                    if (storyCaptureCameraFragment2.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        // Ask for the camera permission again
                        Activity activity = storyCaptureCameraFragment2.getActivity();
                        String[] permissions = {"android.permission.CAMERA"};
                        // Request code 1 identifies this request in the permission result
                        // callback.
                        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 1);
                    } else {
                        // Otherwise send the user to the app's details screen in the system settings
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The "package:" URI with this app's package name opens this app's details
                        // page.
                        intent.setData(Uri.parse("package:" + storyCaptureCameraFragment2.getActivity().getPackageName()));
                        storyCaptureCameraFragment2.startActivity(intent);
                    }
                }
                return;
        }
    }
}
