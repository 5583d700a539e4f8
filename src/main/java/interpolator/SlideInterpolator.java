package interpolator;

import android.view.animation.Interpolator;

/** Starts fast and slows into place (a quadratic ease-out), for views sliding or scaling in. */
public class SlideInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return 1.0f - (1.0f - input) * (1.0f - input);
    }
}
