/*
 * Sets the VintageDetailsActivity header image to full opacity, alpha 255, as soon as the
 * transition it listens to starts.
 */
package app.listeners;

import android.transition.Transition;

import com.soltator.activities.VintageDetailsActivity;

import app.transition.TransitionListenerBase;

public class VintageTransitionListener extends TransitionListenerBase {
    public final VintageDetailsActivity activity;

    public VintageTransitionListener(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        this.activity.headerImage.setImageAlpha(255);
    }
}
