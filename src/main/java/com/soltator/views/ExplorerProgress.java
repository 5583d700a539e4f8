/*
 * Draws a thin ring: a full pale track circle, plus a rounded coloured arc that starts at the top
 * and sweeps shown/max of a full turn clockwise. setProgress either jumps straight to the new
 * value or animates shown from its current value over 600 ms, redrawing on every frame.
 */
package com.soltator.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/** A ring filling up with the ratings a user has given towards the next explorer level (out of max). */
public class ExplorerProgress extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 10;
    /**
     * The value drawn right now, which lags behind the target while an animation runs.
     */
    private float shown;

    public ExplorerProgress(Context context) {
        this(context, null);
    }

    public ExplorerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = Util.dpToPx(context, 3);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(ContextCompat.getColor(context, R.color.smoke_light));
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(stroke);
        bar.setStrokeCap(Paint.Cap.ROUND);
        bar.setColor(ContextCompat.getColor(context, R.color.ruby_bold));
    }

    public void setMax(int max) {
        // Keeps max at least 1 so the sweep in onDraw never divides by zero; 0 or a negative value
        // becomes 1.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress, boolean animate) {
        // Capped at max so the arc never passes a full circle; progress 12 of max 10 draws as 10.
        float target = Math.min(progress, max);
        if (!animate) {
            shown = target;
            invalidate();
            return;
        }
        // Starts from shown, so the new animation carries on from whatever is currently drawn.
        ValueAnimator animator = ValueAnimator.ofFloat(shown, target).setDuration(600L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke width so the stroke's outer edge stays inside the view.
        float inset = track.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, track);
        // -90 degrees is the top of the ring. For example, shown 4 of max 10 sweeps 144 degrees.
        canvas.drawArc(bounds, -90, 360F * shown / max, false, bar);
    }
}
