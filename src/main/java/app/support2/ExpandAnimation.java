/*
 * Grows a view's layout height from zero toward targetHeight, scaling it by the interpolated time
 * on each frame. For example, a target of 200 px at time 0.5 gives 100 px. On the final frame the
 * height switches to -2, wrap content, so the view settles at its natural size.
 */
package app.support2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {

    public final View view;

    public final int targetHeight;

    public ExpandAnimation(View view, int height) {
        this.view = view;
        targetHeight = height;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Calculate new height
        int newHeight = (int) (targetHeight * interpolatedTime);

        // At the end, wrap the content
        if (interpolatedTime == 1) {
            newHeight = -2;
        }

        // Update view height
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
