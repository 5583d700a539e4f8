/*
 * Holds a context, a CameraCallback and a Paint that is set up once for anti-aliased, round-capped
 * strokes scaled to screen density.
 */
package app.camera;

import android.content.Context;
import android.graphics.Paint;

import callbacks.CameraCallback;

/**
 * This class provides "attribute" for strokes to be drawn.
 */
public class StrokeStyle {

  public Context context;
  public CameraCallback style;
  public Paint paint = new Paint();

  public StrokeStyle(Context context, final CameraCallback style) {
    this.context = context;
    this.style = style;
    paint.setAntiAlias(true);
    paint.setStrokeCap(Paint.Cap.ROUND);
    float density = context.getResources().getDisplayMetrics().density;
    // Half a density-independent pixel plus half a pixel; for example, density 3 gives 2.0 px and
    // density 1 gives 1.0 px.
    float strokeWidth = 0.5f * density + 0.5f;
    paint.setStrokeWidth(strokeWidth);
  }
}
