/*
 * Builds the app's image transformations once, as static constants that each wrap a
 * BorderedImageTransformation configured by options(...), and holds an 8 MiB Picasso LRU cache.
 * The loading helpers go through Picasso.get(). loadBlurredImage chains two loads into one
 * ImageView: a blurred placeholder first, then the full image once that load ends, after checking
 * the BlurCallback. BlurTransformation recycles every intermediate bitmap it does not return.
 */
package com.soltator.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import imaging.ImageTransformation;
import transform.BorderedImageOptions;
import transform.BorderedImageTransformation;

/** The app's shared Picasso transformations, bitmap cache and loading helpers. */
public class PicassoHelper {

    /** Told whether the screen that asked for a blurred image is going away. */
    public interface BlurCallback {
        boolean isFinishing();
    }

    /**
     * Picasso's LruCache takes a byte limit, so 8 * 1024 * 1024 caps the decoded bitmaps at
     * 8,388,608 bytes.
     */
    public static final LruCache lruCache = new LruCache(8 * 1024 * 1024);

    /**
     * The oval flag is true with no border or corner radius, so the image is cropped to a plain
     * oval.
     */
    public static final ImageTransformation profileImageTransformation =
            new BorderedImageTransformation(options(0, 0.0F, 0.0F, true));
    /**
     * The same oval crop as profileImageTransformation, with a white border of width 2 drawn
     * around it.
     */
    public static final ImageTransformation borderedProfileImageTransformation =
            new BorderedImageTransformation(options(Color.WHITE, 2.0F, 0.0F, true));
    public static final ImageTransformation whiteBorderTransformation =
            new BorderedImageTransformation(options(Color.WHITE, 1.0F, 4.0F, false));
    public static final ImageTransformation transformationCornerRadiusFive =
            new BorderedImageTransformation(options(0, 0.0F, 5.0F, false));
    public static final ImageTransformation transformationCornerRadiusFourteen =
            new BorderedImageTransformation(options(0, 0.0F, 14.0F, false));
    public static final ImageTransformation wineImageTransformation =
            new BorderedImageTransformation(options(0, 0.0F, 4.0F, false));
    /**
     * Assigned in the static block because its options also need a backgroundColor, and
     * options(...) does not set one.
     */
    public static final ImageTransformation greyBackgroundTransformation;

    static {
        BorderedImageOptions grey = options(0, 0.0F, 4.0F, false);
        grey.backgroundColor = Color.rgb(0xEE, 0xEE, 0xEE);
        greyBackgroundTransformation = new BorderedImageTransformation(grey);
    }

    /**
     * Sets only the four shared settings; every other BorderedImageOptions field keeps its
     * default.
     */
    private static BorderedImageOptions options(int borderColor, float borderWidth, float cornerRadius, boolean oval) {
        BorderedImageOptions options = new BorderedImageOptions();
        options.setBorderColor(borderColor);
        options.setBorderWidth(borderWidth);
        options.setCornerRadius(cornerRadius);
        options.oval = oval;
        return options;
    }

    public static Drawable getUserPlaceholderImage() {
        return ContextCompat.getDrawable(CoreApplication.instance, R.drawable.ic_user_placeholder_round);
    }

    /** Warms Picasso's cache with the image at uri. */
    public static void fetch(Uri uri) {
        if (uri != null) {
            Picasso.get().load(uri).fetch();
        }
    }

    /**
     * Shows the small placeholder image blurred at once, then the full image at location over it,
     * unless the screen is finishing by then.
     */
    public static void loadBlurredImage(String placeholder, final String location, final ImageView imageView, final BlurCallback callback) {
        // The callback runs once the placeholder load ends, either successfully or with an error,
        // and only then does the full image start loading.
        Picasso.get().load(placeholder).transform(new BlurTransformation()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // A null callback means there is no screen to ask, so the full image always loads.
                if (callback == null || !callback.isFinishing()) {
                    // noPlaceholder stops Picasso from clearing the view when the load starts, so
                    // the blurred bitmap stays visible until the full image replaces it.
                    Picasso.get().load(location).noPlaceholder().into(imageView);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback == null || !callback.isFinishing()) {
                    // If the placeholder fails, the full image is still requested, here without
                    // noPlaceholder.
                    Picasso.get().load(location).into(imageView);
                }
            }
        });
    }

    /** A cheap blur: the bitmap scaled down and back up with filtering. */
    static final class BlurTransformation implements ImageTransformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Each side shrinks by a factor of 8, and Math.max keeps at least one pixel: a 5x100
            // source becomes 1x12.
            int w = Math.max(1, source.getWidth() / 8);
            int h = Math.max(1, source.getHeight() / 8);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            // Scaling back up to the source size with filtering smooths the lost detail into a
            // blur.
            Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            // createScaledBitmap can hand back its input when no scaling is needed, so a bitmap is
            // recycled only when it is not the one being returned.
            if (small != blurred) {
                small.recycle();
            }
            if (blurred != source) {
                source.recycle();
            }
            return blurred;
        }

        @Override
        public String key() {
            // The key is fixed, so every BlurTransformation is treated as the same transformation
            // when results are cached.
            return "blur";
        }
    }
}
