/*
 * Picasso target that fills an image view with a mood image. It shows a square placeholder while
 * loading and red placeholders on failure. On success it shows the bitmap over a background set to
 * its dominant colour, with ruby_bold as the fallback colour.
 */
package app.market.sections;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.soltator.elbevik.R;

import app.support2.ViewHelper;

/**
 * Picasso holds targets only weakly, so the caller must keep this object reachable until a
 * callback fires, or the load can be lost.
 */
public class MoodImageTarget implements Target {
    public final ImageView imageView;

    public MoodImageTarget(BandBase section, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        Log.e("m0", "Exception while loading mood image:" + e.getMessage());
        imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
        imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setBackgroundColor(ViewHelper.getDominantColor(bitmap, ContextCompat.getColor(imageView.getContext(), R.color.ruby_bold)));
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
    }
}
