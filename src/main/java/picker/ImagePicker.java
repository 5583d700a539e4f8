/*
 * Blurs a bitmap and shows it in an image view. ImageLoadTask scales the picture down by the
 * config's sampling factor, averages each pixel with its horizontal neighbours within the radius,
 * sets the result as the view's drawable, then runs the optional listener.
 */
package picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import pickerconfig.PickerConfig;

/**
 * Puts a blurred copy of a picture into an image view (used behind the adventure header).
 */
public final class ImagePicker {

    /** Tag the blur views carry; 0 while nothing is being blurred. */
    public static int pickerState;

    /**
     * Holds only static members and a nested task, so it is never instantiated.
     */
    private ImagePicker() {
    }

    /** Blurs one bitmap with a config and shows the result. */
    public static class ImageLoadTask {

        public final Context context;
        public final Bitmap bitmap;
        public final PickerConfig config;
        public final boolean async;
        public final Runnable listener;

        public ImageLoadTask(Context context, Bitmap bitmap, PickerConfig config, boolean async, Runnable listener) {
            this.context = context;
            this.bitmap = bitmap;
            this.config = config;
            this.async = async;
            this.listener = listener;
        }

        public void load(ImageView target) {
            // The blur runs on the calling thread before the drawable is set.
            target.setImageDrawable(new BitmapDrawable(context.getResources(), blur(bitmap, config)));
            if (listener != null) {
                listener.run();
            }
        }

        /** Scales the picture down by sampling, box-blurs it with radius, and gives it back. */
        static Bitmap blur(Bitmap source, PickerConfig config) {
            // Sampling and both sizes are floored at 1, so a zero setting or a tiny picture never
            // gives a zero-sized bitmap; 1000x600 with sampling 4 gives 250x150.
            int sampling = Math.max(1, config.sampling);
            int width = Math.max(1, source.getWidth() / sampling);
            int height = Math.max(1, source.getHeight() / sampling);
            Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            int radius = Math.max(0, config.radius);
            int[] out = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dx = -radius; dx <= radius; dx++) {
                        // Neighbours past an edge clamp to the edge pixel, so every average still
                        // divides by 2*radius+1: at x=0 with radius 2 the columns read are 0, 0,
                        // 0, 1, 2.
                        int xx = Math.min(width - 1, Math.max(0, x + dx));
                        int p = pixels[y * width + xx];
                        // Alpha uses the unsigned shift so high alpha values stay positive.
                        a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                    }
                    out[y * width + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                }
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(out, 0, width, 0, 0, width, height);
            return result;
        }
    }
}
