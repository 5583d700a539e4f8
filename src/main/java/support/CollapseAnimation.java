/*
 * Collapses a view by lowering its layout height a little on each frame, then hides it with GONE
 * at the final frame instead of setting the height to zero.
 */
package support;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Shrinks a view's height from startHeight to 0 as the animation runs, then hides it. */
public class CollapseAnimation extends Animation {
    public final View view;
    public final int startHeight;

    public CollapseAnimation(View view, int startHeight) {
        this.view = view;
        this.startHeight = startHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // The height falls in step with progress, for example startHeight 200 at
            // interpolatedTime 0.25 gives 200 - 50 = 150, and requestLayout makes the new height
            // take effect.
            view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
