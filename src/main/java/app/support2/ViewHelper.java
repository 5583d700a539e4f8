package app.support2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.views.R;

import java.util.ArrayList;
import java.util.List;

public class ViewHelper {

    public static zj.k_2 cardTransform;
    public static zj.k_2 greyBackgroundTransform = new zj.k_2() {
        @Override public String key() {
            return "grey_background";
        }

        @Override public Bitmap transform(Bitmap bitmap) {
            // RGB_565 has no alpha, so transparent source pixels show the grey fill instead.
            Bitmap lightGreyBg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            lightGreyBg.eraseColor(androidx.core.content.ContextCompat.getColor(CoreApplication.instance, R.color.smoke_bright));
            Canvas canvas = new Canvas(lightGreyBg);
            canvas.drawBitmap(bitmap, new Matrix(), null);
            // The input bitmap is recycled; callers must not use it after transform returns.
            bitmap.recycle();
            return lightGreyBg;
        }
    };

    static {
        cd.c_2 builder = new cd.c_2();
        builder.c(4);
        builder.b(0.65f);
        builder.a(android.R.color.transparent);
        cardTransform = new cd.b_2(builder);
    }

    /**
     * Returns the dominant swatch colour, or the given default when there is no swatch or
     * extraction throws.
     */
    public static int getDominantColor(final Bitmap bitmap, int DEFAULT_DOMINANT_COLOR) {
        try {
            j3.b_2 palette = new j3.b_2.b_3(bitmap).a();
            final j3.b_2.d_2 dominantSwatch = palette.c.get(j3.c_2.f);
            if (dominantSwatch != null) {
                return dominantSwatch.d;
            } else {
                return DEFAULT_DOMINANT_COLOR;
            }
        } catch (Exception e) {
            Log.e("ViewHelper", e.getMessage());
            return DEFAULT_DOMINANT_COLOR;
        }
    }

    public static final List<zj.k_2> transformations = new ArrayList<>();

    public static List<zj.k_2> getTransformations() {
        // Filled on first call only; the same static list is returned every time, with the grey
        // background applied before the card transform.
        if(transformations.isEmpty()) {
            transformations.add(greyBackgroundTransform);
            transformations.add(cardTransform);
        }
        return transformations;
    }
}
