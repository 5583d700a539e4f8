/*
 * Handles the two buttons of the photo crop screen. Kind 0 logs whether the image came from the
 * gallery or the camera, then crops and saves through the screen's uCrop fragment. Any other kind
 * leaves without cropping.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.activities.CropPhotoActivity;
import com.yalantis.ucrop.UCropFragment;

import io.AnalyticsTracker;

public final class CropPhotoClickListener implements View.OnClickListener {

    public final int kind;
    public final CropPhotoActivity cropActivity;

    public CropPhotoClickListener(final CropPhotoActivity cropActivity, int kind) {
        this.kind = kind;
        this.cropActivity = cropActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Fragment fragment = cropActivity.cropFragment;
                // While the crop fragment is null or not attached to its activity, the click does
                // nothing, and no analytics event is sent either.
                if (fragment != null && fragment.isAdded()) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    tracker.track(AnalyticsTracker.AnalyticsEvent.FRIENDS_STORIES_NEW, "Type", cropActivity.isGalleryImage ? "Gallery" : "Camera");
                    UCropFragment cropFragment = cropActivity.cropFragment;
                    cropFragment.cropAndSaveImage();
                }
                break;
            }
            default:
                cropActivity.finishWithoutCrop();
                break;
        }
    }

}
