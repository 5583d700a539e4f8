/*
 * Draws a full ring in the track colour, then an arc over it that starts at the top, runs
 * clockwise and covers the progress share of 360 degrees, and finally the percentage as text
 * centred in the view. The arc uses a sweep gradient built lazily in onDraw from the colour array,
 * or a solid colour when the array has one entry. The setters store their values and invalidate
 * the view.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled to a percentage in a colour gradient, with the number in the middle. */
public class CircularProgressIndicator extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint number = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] colors = {Color.GRAY, Color.DKGRAY};
    private int numberColor = Color.DKGRAY;
    private int progress;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings use the same 4 dp stroke, so the arc lies exactly over the track.
        float stroke = Util.dpToPx(context, 4);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(stroke);
        // Only the arc gets round caps, because the track is a closed circle with no ends.
        bar.setStrokeCap(Paint.Cap.ROUND);
        number.setTextAlign(Paint.Align.CENTER);
        number.setTextSize(Util.dpToPx(context, 14));
    }

    /** The gradient the ring is filled with. */
    public void setAdventureColors(int[] colors) {
        this.colors = colors;
        // Dropping the shader makes onDraw build a gradient from the new colours at the next draw.
        bar.setShader(null);
        invalidate();
    }

    /** The colour of the number and of the ring's empty part. */
    public void setNumberColor(int numberColor, int trackColor) {
        this.numberColor = numberColor;
        track.setColor(trackColor);
        invalidate();
    }

    /** progress in percent, 0..100. */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0, so the arc never sweeps past a full
        // circle or backwards.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view; a 4 dp stroke puts
        // the ring 2 dp in from each edge.
        float inset = bar.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The gradient is centred on the view and built only while no shader is set. Building it
        // here means the view's size is already known.
        if (bar.getShader() == null && colors != null && colors.length > 1) {
            bar.setShader(new SweepGradient(getWidth() / 2F, getHeight() / 2F, colors, null));
        } else if (colors != null && colors.length == 1) {
            bar.setColor(colors[0]);
        }
        canvas.drawArc(bounds, 0, 360, false, track);
        // -90 degrees is 12 o'clock. Each percent is 3.6 degrees, so 25 sweeps 90 degrees round to
        // 3 o'clock.
        canvas.drawArc(bounds, -90, 3.6F * progress, false, bar);
        number.setColor(numberColor);
        // drawText's y is the baseline, and ascent is negative. Subtracting half of descent plus
        // ascent therefore centres the text vertically.
        canvas.drawText(progress + "%", getWidth() / 2F, getHeight() / 2F - (number.descent() + number.ascent()) / 2, number);
    }
}
