/*
 * Draws a grey block with a lighter gradient band sweeping from left to right. An animator runs
 * only while the view is attached: it writes its 0 to 1 progress into a field and invalidates the
 * view. onDraw turns that progress into a horizontal shift of a gradient shader that is created
 * once.
 */
package com.soltator.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** A loading placeholder: a light band sweeping over a grey block. */
public class ShimmerView extends View {
    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;
    private float progress;

    public ShimmerView(Context context) {
        this(context, null);
    }

    public ShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on each attach because detaching cancels the old one; each sweep
        // lasts 1.2 s and repeats without end.
        animator = ValueAnimator.ofFloat(0F, 1F).setDuration(1200L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Math.max keeps the gradient from having zero width before the first layout.
        int width = Math.max(1, getWidth());
        // The shader is built only once, on the first draw, half as wide as the view was at that
        // moment.
        if (paint.getShader() == null) {
            paint.setShader(new LinearGradient(0, 0, width / 2F, 0,
                    new int[]{Color.rgb(0xEE, 0xEE, 0xEE), Color.rgb(0xF8, 0xF8, 0xF8), Color.rgb(0xEE, 0xEE, 0xEE)},
                    null, Shader.TileMode.CLAMP));
        }
        // The shift runs from -width/2 at progress 0 to +width at 1. For a width of 200 that is
        // -100 to 200, so the 100-wide band starts just off the left edge and ends just past the
        // right one.
        matrix.setTranslate(-width / 2F + progress * width * 1.5F, 0);
        paint.getShader().setLocalMatrix(matrix);
        // Grey fill first; outside the band, CLAMP extends the gradient's grey end colours, so
        // only the band shows lighter.
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        canvas.drawRect(0, 0, width, getHeight(), paint);
    }
}
