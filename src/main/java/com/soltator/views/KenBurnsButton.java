/*
 * A clickable frame that clips its children. While attached to a window, it endlessly scales its
 * first child from 1x to 1.15x and back, 8 seconds each way. Detaching cancels both animators.
 */
package com.soltator.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A clickable frame whose picture (its first child) slowly pans and zooms back and forth. */
public class KenBurnsButton extends FrameLayout {
    private static final long DURATION = 8000L;
    private ObjectAnimator zoomX;
    private ObjectAnimator zoomY;

    public KenBurnsButton(Context context) {
        this(context, null);
    }

    public KenBurnsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setClipChildren(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no children, nothing is animated and the animator fields are left as they were.
        View picture = getChildCount() > 0 ? getChildAt(0) : null;
        if (picture == null) {
            return;
        }
        // Scaling about the child's pivot pushes its edges past the frame, and
        // setClipChildren(true) crops them.
        zoomX = ObjectAnimator.ofFloat(picture, "scaleX", 1F, 1.15F);
        zoomY = ObjectAnimator.ofFloat(picture, "scaleY", 1F, 1.15F);
        for (ObjectAnimator animator : new ObjectAnimator[]{zoomX, zoomY}) {
            animator.setDuration(DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // INFINITE together with REVERSE makes the picture grow and then shrink, endlessly.
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // zoomX and zoomY are always assigned together, so checking one is enough.
        if (zoomX != null) {
            zoomX.cancel();
            zoomY.cancel();
        }
        super.onDetachedFromWindow();
    }
}
