/*
 * Base class for an item that moves with constant velocity and acceleration on each axis and is
 * drawn by a subclass inside a clip rectangle. start() stores the bounds and uses the optional
 * override velocities to work out when each motion stops accelerating. It then sets lastValue to
 * the smallest of the duration and the times at which x or y carries the item fully out of the
 * bounds. computePosition gives the position and velocity at a time under the same rules. start()
 * must run before drawWithClip, because drawing clips to the bounds that start() stores.
 */
package fling;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.animation.Interpolator;

public abstract class Fling {
    public Rect bounds;
    public long duration;
    public float startY;
    public float startX;
    public Interpolator interpolator;
    public float accelerationY;
    public Long stopTimeX;
    public Long stopTime;
    public long startTime;
    public Long stopTimeY;
    /**
     * Time limit set by start(): the earliest of the duration and the exit times on each axis.
     */
    public float lastValue;
    public float accelerationX;
    public float deltaX;
    public float deltaY;
    public float velocityX;
    public float velocityY;
    public float offsetScale;
    public float velocityScale;
    public float decay;
    public float offsetX;
    public float offsetY;
    public boolean isFlinging;
    public boolean isTracking;
    public boolean isReversed;
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;
    /**
     * Velocity the x motion switches to once its velocity reaches this value; null means x keeps
     * accelerating.
     */
    public Float stopXOverride;
    public Float stopYOverride;
    public Float stopOverride;
    public int alpha;
    public VelocityTracker velocityTracker;
    public final Matrix matrix = new Matrix();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint paint = new Paint(1);
    /**
     * The point and matrix are reused for every draw instead of being allocated per frame.
     */
    public final float[] point = new float[2];

    // Time until the position reaches the bound it is moving towards, or Long.MAX_VALUE if it never does.
    public static long computeStopTime(float pos, float vel, float accel, Long stopTime1, Float stopOverride1, int refA, int refB) {
        long result;
        // With no acceleration the motion is linear. As start() calls this, a stop time here can
        // only be 0, so the override velocity applies from the start.
        if ((double) accel == 0.0) {
            if (stopTime1 != null) {
                vel = stopOverride1;
            }
            int ref;
            ref = vel > 0.f ? refB : refA;
            if (vel != 0) {
                // Example: pos 10, vel -2, refA -50 picks refA and gives (-50 - 10) / -2 = 30; a
                // result that is zero or negative means the bound is never reached moving this
                // way.
                double p = (ref - pos) / vel;
                result = p > 0 ? (long) p : Long.MAX_VALUE;
            } else {
                result = Long.MAX_VALUE;
            }
        } else {
            int ref;
            // The bound is chosen by the sign of the acceleration, since that sets the direction
            // the item ends up moving in.
            ref = (accel > 0.f ? refB : refA);
            if (stopTime1 != null && stopTime1 >= 0L) {
                // The item accelerates until stopTime1 and then moves at stopOverride1, so p
                // solves ref = pos(stopTime1) + stopOverride1 * (t - stopTime1) for t;
                // stopOverride1 must be non-null here because it is unboxed.
                double p = (ref - pos - vel * stopTime1 - accel * 0.5 * stopTime1 * stopTime1
                                    + stopOverride1 * stopTime1) / stopOverride1;
                long early = computeStopTime(pos, vel, accel, null, null, refA, refB);
                // If the bound is already reached while still accelerating, the plain quadratic
                // answer from the recursion, with no stop time, is used instead.
                if (early <= stopTime1) {
                    result = early;
                } else if (p > 0.0) {
                    result = (long) p;
                } else {
                    result = Long.MAX_VALUE;
                }
            } else {
                // Solves pos + vel*t + accel*t*t/2 = ref; pos 0, vel 0, accel 2 and ref 100 give
                // discrim 20, time1 -10 (rejected) and time2 10. A negative value under the root
                // gives NaN, which fails both checks and yields Long.MAX_VALUE.
                double discrim = Math.sqrt(vel * vel + (ref * (2.f * accel) - 2.f * accel * pos));
                double time1 = (-discrim - vel) / (double) accel;
                if (time1 > 0.0) {
                    result = (long) time1;
                } else {
                    double time2 = (discrim - vel) / (double) accel;
                    if (time2 > 0.0) {
                        result = (long) time2;
                    } else {
                        result = Long.MAX_VALUE;
                    }
                }
            }
        }
        return result;
    }

    // Time at which the value reaches the given target, 0 if already past it, or null without a target.
    public static Long computeStopTimeOrNull(Float stopOverride1, float start, float deltaDecay) {
        Long stopTime1;
        // Example: override 5, start 1, rate 0.5 gives (5 - 1) / 0.5 = 8. With a zero rate the
        // value never changes, so an override below start gives 0 and anything else gives null.
        if (stopOverride1 != null && deltaDecay != 0.f) {
            long time = (long) ((stopOverride1 - start) / deltaDecay);
            stopTime1 = time > 0 ? time : 0;
        } else {
            stopTime1 = stopOverride1 != null && (double) stopOverride1 < start ? 0L : null;
        }
        return stopTime1;
    }

    public final void computePosition(float[] outPosition, long time, float start, float initialVelocity, float acceleration,
                                 Long stopTime, Float velocityAfterStop) {
        // outPosition needs at least two slots: index 1 gets the velocity and index 0 the
        // position.
        outPosition[1] = initialVelocity + acceleration * time;
        if (stopTime == null || time < stopTime) {
            outPosition[0] = start + initialVelocity * time + acceleration * 0.5f * time * time;
        } else {
            // Example: start 0, velocity 1, acceleration 0.5, stop time 4, after-stop velocity 3
            // and time 6 give 0 + 4 + 4 = 8 at the stop and 8 + 3 * 2 = 14 at time 6;
            // velocityAfterStop is unboxed, so it must be non-null on this path.
            float posAtStopTime = start + initialVelocity * stopTime + acceleration * 0.5f * stopTime * stopTime;
            outPosition[0] = posAtStopTime + ((float) velocityAfterStop) * (time - stopTime);
        }
    }

    public final void drawWithClip(Canvas canvas, float x, float y, float rotation, float progress) {
        // save and restore bracket the clip so it does not affect later drawing on the canvas.
        canvas.save();
        canvas.clipRect(this.bounds);
        // The shared matrix is reset so that drawContent's pre-concatenations start from the
        // identity each frame.
        this.matrix.reset();
        this.paint.setAlpha(this.alpha);
        drawContent(canvas, this.matrix, this.paint, x, y, rotation, progress);
        canvas.restore();
    }

    public abstract void drawContent(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float rotation, float progress);

    public abstract int getHeight();

    public abstract int getWidth();

    public void start(Rect bounds1) {
        this.bounds = bounds1;
        this.stopTimeX = computeStopTimeOrNull(this.stopXOverride, this.velocityX, this.accelerationX);
        this.stopTimeY = computeStopTimeOrNull(this.stopYOverride, this.velocityY, this.accelerationY);
        // The same rule is applied to deltaY changing at rate decay, using stopOverride as its
        // limit.
        this.stopTime = computeStopTimeOrNull(this.stopOverride, this.deltaY, this.decay);
        // A negative duration means no time limit; the float is about Long.MAX_VALUE, matching
        // computeStopTime's value for never.
        this.lastValue = this.duration >= 0 ? (float) this.duration : 9.223372E18f;
        // The left bound is moved left by the item's width, so the exit time is when the item has
        // fully left the rect: its left edge passes bounds.right, or its right edge passes
        // bounds.left.
        this.lastValue = Math.min(computeStopTime(this.startX, this.velocityX, this.accelerationX, this.stopTimeX,
                this.stopXOverride, bounds1.left - getWidth(), bounds1.right), this.lastValue);
        this.lastValue = Math.min(computeStopTime(this.startY, this.velocityY, this.accelerationY, this.stopTimeY,
                this.stopYOverride, bounds1.top - getHeight(), bounds1.bottom), this.lastValue);
        this.paint.setAlpha(this.alpha);
    }
}
