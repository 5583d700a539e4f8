package app.dispatch;

import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.i_2;

import easing.EasingCurve;

public class EasingInterpolator implements Interpolator {
    public final EasingCurve easing;

    public EasingInterpolator(i_2 transition, EasingCurve easingCurve) {
        this.easing = easingCurve;
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float f) {
        return (float) this.easing.valueAt(f);
    }
}
