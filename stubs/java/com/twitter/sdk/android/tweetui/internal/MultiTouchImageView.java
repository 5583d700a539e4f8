// Stand-in for Twitter Kit (com.twitter.sdk.android:tweet-ui), not the real one.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

public class MultiTouchImageView extends ImageView {
    public final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];

    /**
     * Ignores touches, while Twitter Kit's view zooms and pans on gestures.
     */
    public MultiTouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public float getScale() {
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void updateImageMatrix() {
        setImageMatrix(drawMatrix);
    }
}
