/*
 * Drives the top padding of the flurp activity's scroll view from an animator. On each frame it
 * writes the animated value as the top padding and zeroes the other sides.
 */
package app.adventure.ui;

import android.animation.ValueAnimator;

import com.soltator.wine_adventure.activities.FlurpActivity;

/** Updates the top padding of the activity's scroll view during animations */
public final class PaddingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int                               mode;
    public final FlurpActivity           activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Both branches do the same thing, so mode currently has no effect on behaviour.
        switch(this.mode) {
            case 0: {
                FlurpActivity flurpActivity = this.activity;
                // The animator must produce Integer values, as from ValueAnimator.ofInt; other
                // value types fail this cast.
                flurpActivity.scrollView.setPadding(0, ((Integer)animation.getAnimatedValue()).intValue(), 0, 0);
                return;
            }
            default: {
                FlurpActivity flurpActivity2 = this.activity;
                flurpActivity2.scrollView.setPadding(0, ((Integer)animation.getAnimatedValue()).intValue(), 0, 0);
                return;
            }
        }
    }

    public PaddingAnimatorListener(FlurpActivity flurpActivity, int mode) {
        super();
        this.mode = mode;
        this.activity = flurpActivity;
    }
}
