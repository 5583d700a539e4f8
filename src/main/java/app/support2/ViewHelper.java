/*
 * Image helpers for cards: Picasso transformations that put a light grey backing under a bitmap
 * and round its corners, and a palette lookup for a bitmap's dark muted colour. getTransformations
 * returns both transformations in the order they are applied.
 */
package app.support2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.soltator.CoreApplication;
import com.squareup.picasso.Transformation;
import com.soltator.views.R;

import java.util.ArrayList;
import java.util.List;

public class ViewHelper {

    public static Transformation cardTransform;
    public static Transformation greyBackgroundTransform = new Transformation() {
        @Override public String key() {
            return "grey_background";
        }

        @Override public Bitmap transform(Bitmap bitmap) {
            // RGB_565 has no alpha, so transparent parts of the source show the grey fill.
            Bitmap lightGreyBg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            lightGreyBg.eraseColor(androidx.core.content.ContextCompat.getColor(CoreApplication.instance, R.color.smoke_bright));
            Canvas canvas = new Canvas(lightGreyBg);
            canvas.drawBitmap(bitmap, new Matrix(), null);
            // Picasso expects the input bitmap to be recycled when a new bitmap is returned.
            bitmap.recycle();
            return lightGreyBg;
        }
    };

    static {
        RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
        builder.cornerRadiusDp(4);
        builder.borderWidthDp(0.65f);
        builder.borderColor(android.R.color.transparent);
        cardTransform = builder.build();
    }

    /**
     * Returns the RGB of the dark muted swatch, or the given default when there is none or palette
     * generation throws.
     */
    public static int getDominantColor(final Bitmap bitmap, int DEFAULT_DOMINANT_COLOR) {
        try {
            Palette palette = new Palette.Builder(bitmap).generate();
            final Palette.Swatch dominantSwatch = palette.getSwatchForTarget(Target.DARK_MUTED);
            if (dominantSwatch != null) {
                return dominantSwatch.getRgb();
            } else {
                return DEFAULT_DOMINANT_COLOR;
            }
        } catch (Exception e) {
            Log.e("ViewHelper", e.getMessage());
            return DEFAULT_DOMINANT_COLOR;
        }
    }

    public static final List<Transformation> transformations = new ArrayList<>();

    public static List<Transformation> getTransformations() {
        // Filled once into a shared list; the grey backing comes before rounding, so the corners
        // of the filled bitmap are cut.
        if(transformations.isEmpty()) {
            transformations.add(greyBackgroundTransform);
            transformations.add(cardTransform);
        }
        return transformations;
    }
}
