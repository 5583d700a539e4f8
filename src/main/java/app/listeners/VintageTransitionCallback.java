/*
 * Picasso callback for the vintage details wine image. It starts the postponed enter transition
 * once, whether the load succeeds or fails, so the screen is not left waiting. Only success makes
 * the image view visible.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

import com.squareup.picasso.Callback;

public class VintageTransitionCallback implements Callback {
    public final VintageDetailsActivity activity;

    public VintageTransitionCallback(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override // com.squareup.picasso.Callback
    public void onError(Exception exc) {
        // The activity-level flag keeps the transition from being started a second time when
        // another path already started it.
        if (!this.activity.enterTransitionStarted) {
            this.activity.startPostponedEnterTransition();
            this.activity.enterTransitionStarted = true;
        }
    }

    @Override // com.squareup.picasso.Callback
    public void onSuccess() {
        this.activity.wineImageView.setVisibility(View.VISIBLE);
        if (!this.activity.enterTransitionStarted) {
            this.activity.startPostponedEnterTransition();
            this.activity.enterTransitionStarted = true;
        }
    }
}
