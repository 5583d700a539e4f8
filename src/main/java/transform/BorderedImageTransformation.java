/*
 * Turns a bitmap into a new one of the same size, shaped as a rounded rectangle or an oval. It
 * draws up to three layers in order: an optional background fill, the source picture through a
 * shader, then an optional border stroke. All layers share one bounds rectangle and radius, so
 * they line up.
 */
package transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import imaging.ImageTransformation;

/** Draws a bitmap with rounded corners (or as an oval) and an optional border; sizes are in dp. */
public class BorderedImageTransformation implements ImageTransformation {
    public final BorderedImageOptions options;

    public BorderedImageTransformation(BorderedImageOptions options) {
        this.options = options;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Option sizes are in dp: a 2 dp border at density 3 becomes 6 px.
        float border = options.borderWidth * density;
        float radius = options.cornerRadius * density;
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // A stroke is centred on the shape's edge, so the bounds are inset by half the border: a 6
        // px stroke inset by 3 px reaches exactly the bitmap edge.
        RectF bounds = new RectF(border / 2, border / 2, source.getWidth() - border / 2, source.getHeight() - border / 2);
        if (options.backgroundColor != 0) {
            Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
            background.setColor(options.backgroundColor);
            drawShape(canvas, bounds, radius, background);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The picture is drawn at its own size, not scaled. CLAMP repeats the source's edge pixels
        // wherever the shape reaches past the bitmap.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawShape(canvas, bounds, radius, paint);
        if (border > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(border);
            stroke.setColor(options.borderColor);
            drawShape(canvas, bounds, radius, stroke);
        }
        // The output is always a newly created bitmap, so the source is recycled and must not be
        // used by the caller afterwards.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    private void drawShape(Canvas canvas, RectF bounds, float radius, Paint paint) {
        if (options.oval) {
            canvas.drawOval(bounds, paint);
        } else {
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }

    @Override
    public String key() {
        // Every option is part of the key, so results made with different options have different
        // keys.
        return "bordered(c=" + options.borderColor + ",w=" + options.borderWidth + ",r=" + options.cornerRadius
                + ",oval=" + options.oval + ",bg=" + options.backgroundColor + ")";
    }
}
