/*
 * A view that draws a filled pale circle. It starts invisible; show() makes it visible at zero
 * scale and grows it to full size over 400 ms.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/** A pale circle that grows in from nothing when shown. */
public class InactiveCircleAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InactiveCircleAnimationView(Context context) {
        this(context, null);
    }

    public InactiveCircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.smoke_light));
        setVisibility(INVISIBLE);
    }

    public void show() {
        // Resetting the scale to 0 on each call makes repeated show calls replay the growth from
        // nothing.
        setScaleX(0F);
        setScaleY(0F);
        setVisibility(VISIBLE);
        animate().scaleX(1F).scaleY(1F).setDuration(400L).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the circle fits centred inside a non-square
        // view.
        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F, paint);
    }
}
