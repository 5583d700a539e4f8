/*
 * Animation that, on each frame, sets targetView's layout width and height to values eased between
 * the start and end sizes, then requests a new layout. The passed Transformation is not used.
 */
package app.camera;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import util.Easing;

public class ResizeAnimation extends Animation {

    public float startHeight;
    public float startWidth;
    public float endHeight;
    public float endWidth;
    public View targetView;

    /**
     * Arguments take the end size before the start size: end width, end height, start width, start
     * height.
     */
    public ResizeAnimation(View targetView, float endWidth, float endHeight, float startWidth, float startHeight) {
        this.startHeight = startHeight;
        this.startWidth = startWidth;
        this.endHeight = endHeight;
        this.endWidth = endWidth;
        this.targetView = targetView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        float newHeight = Easing.interpolate(startHeight, endHeight, interpolatedTime, endHeight);
        float newWidth = Easing.interpolate(startWidth, endWidth, interpolatedTime, endWidth);
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // The int casts truncate, so 120.7 becomes 120 pixels.
        layoutParams.height = (int) (newHeight);
        layoutParams.width = (int) (newWidth);
        // Editing the LayoutParams fields alone does not re-measure the view; requestLayout makes
        // the new size take effect.
        targetView.requestLayout();
    }
}
