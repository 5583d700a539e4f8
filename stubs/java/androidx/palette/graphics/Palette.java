// Stand-in for androidx.palette (not served), not the real one.
package androidx.palette.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Has a single swatch for every target: the average colour of the bitmap. */
public final class Palette {
    private final Swatch swatch;

    private Palette(Swatch swatch) {
        this.swatch = swatch;
    }

    public Swatch getSwatchForTarget(Target target) {
        return swatch;
    }

    public static final class Builder {
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Palette generate() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width == 0 || height == 0) {
                return new Palette(null);
            }
            long red = 0;
            long green = 0;
            long blue = 0;
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int pixel : pixels) {
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
            }
            int count = pixels.length;
            return new Palette(new Swatch(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count)), count));
        }
    }

    public static final class Swatch {
        private final int rgb;
        private final int population;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }
    }
}
