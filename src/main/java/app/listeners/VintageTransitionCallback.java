package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import app.image.AddressResult;

/**
 * Starts the postponed enter transition exactly once, whether the image load succeeds or fails.
 */
public class VintageTransitionCallback implements AddressResult {
    public final VintageDetailsActivity activity;

    public VintageTransitionCallback(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override // app.image.AddressResult
    public void onError(Exception exc) {
        if (!this.activity.enterTransitionStarted) {
            this.activity.startPostponedEnterTransition();
            this.activity.enterTransitionStarted = true;
        }
    }

    @Override // app.image.AddressResult
    public void onSuccess() {
        // The image view is shown only when loading succeeded.
        this.activity.wineImageView.setVisibility(0);
        if (!this.activity.enterTransitionStarted) {
            this.activity.startPostponedEnterTransition();
            this.activity.enterTransitionStarted = true;
        }
    }
}
