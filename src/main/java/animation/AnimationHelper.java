package animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The fade, slide and pop animations of the scanning and camera screens.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    /** Fades from transparent to opaque over duration ms, starting after delay ms. */
    public static Animation fadeIn(long duration, long delay) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        return animation;
    }

    public static Animation createAnimation(long duration, long delay) {
        return fadeIn(duration, delay);
    }

    public static Animation createFadeIn(long duration, Interpolator interpolator) {
        Animation animation = fadeIn(duration, 0L);
        animation.setInterpolator(interpolator);
        return animation;
    }

    /** Fades from opaque to transparent over duration ms. */
    public static Animation createFadeOut(long duration, Interpolator interpolator) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        return animation;
    }

    public static Animation slideIn(long duration, Interpolator interpolator) {
        return slide(1.0f, 0.0f, duration, interpolator);
    }

    public static Animation slideOut(long duration, Interpolator interpolator) {
        return slide(0.0f, -1.0f, duration, interpolator);
    }

    private static Animation slide(float fromX, float toX, long duration, Interpolator interpolator) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        return animation;
    }

    /** Grows the view from nothing to full size about its centre (pivotType as in Animation). */
    public static void animateView(View view, int pivotType, long duration) {
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, pivotType, 0.5f, pivotType, 0.5f);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
