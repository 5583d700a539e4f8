package animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/** Small view animations of the scanning screens: fade in, and slide in from / out to the side. */
public class AnimationHelper {
    public static Animation fadeIn(long duration, long startOffset) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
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
}
