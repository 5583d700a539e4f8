/*
 * Adapts a ConstraintLayout Easing curve to Android's Interpolator so that it can drive view
 * animations.
 */
package app.dispatch;

import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.MotionController;

import androidx.constraintlayout.core.motion.utils.Easing;

public class EasingInterpolator implements Interpolator {
    public final Easing easing;

    public EasingInterpolator(MotionController transition, Easing easingCurve) {
        this.easing = easingCurve;
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float f) {
        // Easing returns a double, which is narrowed to a float to fit the interpolator's
        // contract.
        return (float) this.easing.get(f);
    }
}
