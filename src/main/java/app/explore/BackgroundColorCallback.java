/*
 * Picasso load callback that colors an image view's background once its image arrives. On success
 * it fills the background with the bitmap's dominant color, falling back to the ruby_bold color
 * resource; on error it shows the red placeholder drawable.
 */
package app.explore;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.soltator.elbevik.R;

import app.support2.ViewHelper;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.Callback;
import app.explorer.ProfileHeaderAdapter;

public class BackgroundColorCallback implements Callback {

    public final ImageView imageView;

    public BackgroundColorCallback(ProfileHeaderAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        // Expects the loaded drawable to be a BitmapDrawable, because the bitmap is taken from it
        // directly.
        int color = ViewHelper.getDominantColor(((BitmapDrawable)imageView.getDrawable()).getBitmap(), ContextCompat.getColor(imageView.getContext(), R.color.ruby_bold));
        imageView.setBackgroundColor(color);
    }

    @Override
    public void onError(Exception e) {
        imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
    }
}
