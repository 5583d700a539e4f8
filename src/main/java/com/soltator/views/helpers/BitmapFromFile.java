/*
 * Turns image files, paths and uris into Bitmaps, giving null for null input. The scaled variant
 * first reads only the image bounds to choose a power-of-two sample size, then decodes through the
 * sampled path overload. Uris with the file scheme are read by path; all others go through the
 * application's content resolver.
 */
package com.soltator.views.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

import com.soltator.CoreApplication;

/** Decodes pictures from files, paths and content uris, scaled down where asked. */
public class BitmapFromFile {

    public static Bitmap getBitmapFromFile(File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap getBitmapFromPath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Decodes the file at path at 1/sampleSize of its size. */
    public static Bitmap getBitmapFromPath(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Zero or negative sizes become 1, which means a full-size decode.
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes file at the largest power-of-two reduction that still covers width x height. */
    public static Bitmap getBitmapFromFileScaled(File file, int width, int height) {
        if (file == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        // Example: a 4000x3000 file with target 1000x700 doubles to 2 and then 4, and stops
        // because 4000/8 is below 1000, giving a 1000x750 decode. If the bounds can't be read, the
        // test fails for positive targets and sample stays 1.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return getBitmapFromPath(file.getAbsolutePath(), sample);
    }

    public static Bitmap getBitmapFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return getBitmapFromPath(uri.getPath());
        }
        // The stream is closed on return, and any exception, from opening or from decoding, yields
        // null.
        try (InputStream in = CoreApplication.instance.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
