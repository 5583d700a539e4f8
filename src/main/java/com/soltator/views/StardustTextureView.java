/*
 * Keeps 60 particles as normalised offsets plus a dot radius, and each frame draws them as white
 * dots of random alpha around a centre point. They spread over a radius derived from the canvas
 * size and a spread factor. moveTo starts a ValueAnimator that glides the centre from where it is
 * to a target. The centre and spread are volatile because the animator and setters write them
 * while onRenderThreadDraw reads them. Nothing is drawn until the first moveTo sets a centre.
 */
package com.soltator.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/** A cloud of sparkling dust that glides to a point (usually the centre of a chosen view). */
public class StardustTextureView extends BaseTextureView {
    private static final int PARTICLES = 60;
    private static final long MOVE_DURATION = 600L;

    /**
     * For each particle, [0] and [1] are x and y offsets in -1..1 and [2] is the dot radius.
     */
    private final float[][] particles = new float[PARTICLES][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * A negative value means no position has been set yet.
     */
    private volatile float centerX = -1F;
    private volatile float centerY = -1F;
    private volatile float spread = 1F;
    private ValueAnimator animator;

    public StardustTextureView(Context context) {
        this(context, null);
    }

    public StardustTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StardustTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
        setFrameRate(30);
        for (float[] p : particles) {
            p[0] = random.nextFloat() * 2 - 1;
            p[1] = random.nextFloat() * 2 - 1;
            // The dot radius falls between 1 and 4 pixels.
            p[2] = 1 + random.nextFloat() * 3;
        }
    }

    /** Glides to the centre of view (in this view's coordinates). */
    public void moveTo(View view) {
        if (view == null) {
            return;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        view.getLocationInWindow(target);
        getLocationInWindow(self);
        // The difference of the two window positions gives the target's top-left corner in this
        // view's coordinates, and half its size is added as the offset. A target at (300,500) that
        // is 100x40, with this view at (0,200), gives a centre of (350,320).
        moveTo(new Point(target[0] - self[0], target[1] - self[1]), view.getWidth() / 2, view.getHeight() / 2);
    }

    public void moveTo(Point point) {
        moveTo(point, 0, 0);
    }

    /** Glides to point moved by (offsetX, offsetY). */
    public void moveTo(Point point, int offsetX, int offsetY) {
        // The first move has no start point, so it starts at the target and the centre lands there
        // without gliding.
        final float fromX = centerX < 0 ? point.x + offsetX : centerX;
        final float fromY = centerY < 0 ? point.y + offsetY : centerY;
        final float toX = point.x + offsetX;
        final float toY = point.y + offsetY;
        // Cancelling leaves centerX and centerY where the old glide stopped, so the new glide
        // starts from that partial position.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0F, 1F).setDuration(MOVE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                centerX = fromX + (toX - fromX) * f;
                centerY = fromY + (toY - fromY) * f;
            }
        });
        animator.start();
    }

    public void expand() {
        // Spread changes immediately, with no animation, doubling the radius; shrink halves it.
        spread = 2F;
    }

    public void shrink() {
        spread = 0.5F;
    }

    @Override
    public void onRenderThreadDraw(Canvas canvas) {
        // SRC mode replaces every pixel, alpha included, which clears the previous frame.
        canvas.drawColor(backgroundColor, android.graphics.PorterDuff.Mode.SRC);
        if (centerX < 0) {
            return;
        }
        // For example, an 800x1200 canvas gives 800 / 8 = 100, and with spread 2 the radius is
        // 200.
        float radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 8F * spread;
        for (float[] p : particles) {
            // Each frame moves a particle by up to ±0.025 on each axis, then clamps it so it stays
            // within the radius square.
            p[0] += (random.nextFloat() - 0.5F) * 0.05F;
            p[1] += (random.nextFloat() - 0.5F) * 0.05F;
            p[0] = Math.max(-1, Math.min(1, p[0]));
            p[1] = Math.max(-1, Math.min(1, p[1]));
            // Alpha varies from frame to frame between 100 and 254, which makes the dots sparkle.
            paint.setAlpha(100 + random.nextInt(155));
            canvas.drawCircle(centerX + p[0] * radius, centerY + p[1] * radius, p[2], paint);
        }
    }
}
