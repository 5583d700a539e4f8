/*
 * A Fling that draws one bitmap, rotated about its own center. The pivot is half the bitmap's
 * size, so a 200 by 100 bitmap pivots at (100, 50). The bitmap's size is also the width and height
 * that Fling.start uses to widen the exit bounds.
 */
package fling;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapFling extends Fling {

    public final float pivotX;
    public final float pivotY;
    public final Bitmap bitmap;

    public BitmapFling(Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
        this.pivotX = ((float) bitmap.getWidth()) / 2.0f;
        this.pivotY = ((float) bitmap.getHeight()) / 2.0f;
    }

    @Override
    public void drawContent(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float rotation, float progress) {
        // Because both calls pre-concatenate, the rotation is applied to the bitmap first, about
        // its center, and the rotated image is then moved to (x, y).
        matrix.preTranslate(x, y);
        matrix.preRotate(rotation, this.pivotX, this.pivotY);
        canvas.drawBitmap(this.bitmap, matrix, paint);
    }

    @Override
    public int getHeight() {
        return this.bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return this.bitmap.getWidth();
    }
}
