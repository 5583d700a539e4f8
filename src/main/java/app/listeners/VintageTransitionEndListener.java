/*
 * When the shared-element enter transition of the vintage details screen ends, this listener
 * detaches itself and reports the end to the activity. It does both only if the activity is not
 * finishing.
 */
package app.listeners;

import android.transition.Transition;

import com.soltator.activities.VintageDetailsActivity;

import app.transition.TransitionListenerBase;

public class VintageTransitionEndListener extends TransitionListenerBase {
    public final VintageDetailsActivity activity;

    public VintageTransitionEndListener(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // android.transition.Transition.TransitionListener
    public void onTransitionEnd(Transition transition) {
        if (!this.activity.isFinishing()) {
            // Removing itself first means a later run of the same transition does not call
            // onEnterTransitionFinished again.
            this.activity.getWindow().getSharedElementEnterTransition().removeListener(this);
            int i2 = VintageDetailsActivity.UNSET;
            this.activity.onEnterTransitionFinished();
        }
    }
}
