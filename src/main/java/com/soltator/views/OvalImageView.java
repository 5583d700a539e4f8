/*
 * An image view that clips its drawing to an oval inscribed in its bounds. The oval is rebuilt on
 * every draw, so size changes are followed.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view clipped to an oval. */
public class OvalImageView extends AppCompatImageView {
    private final Path clip = new Path();

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The oval spans the whole view, so it is a circle when the view is square.
        clip.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // save and restore limit the clip to the image's own drawing, so anything drawn afterwards
        // is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
