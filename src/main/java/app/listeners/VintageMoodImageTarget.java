/*
 * A Picasso target for the vintage details mood image. It shows a placeholder while loading, a red
 * placeholder background on failure, and on success the bitmap over a background of its dominant
 * color.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.soltator.activities.VintageDetailsActivity;

import androidx.core.content.ContextCompat;
import app.support2.ViewHelper;
import soltator.web.app.R;

public class VintageMoodImageTarget implements Target {
  public final ImageView imageView;

  public VintageMoodImageTarget(VintageDetailsActivity activity, ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public void onBitmapFailed(Exception e, final Drawable errorDrawable) {
    Log.e("VintageDetailsActivity", "Exception while loading moodimage:" + e.getMessage());
    imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
    // The same image resource is shown on failure as while loading.
    imageView.setImageResource(2131233237);
  }

  @Override
  public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
    int redDefaultColor = ContextCompat.getColor(imageView.getContext(),
      R.color.ruby_bold);
    // ruby_bold is passed to getDominantColor as the default color.
    imageView.setBackgroundColor(ViewHelper.getDominantColor(bitmap, redDefaultColor));
    imageView.setImageBitmap(bitmap);
  }

  @Override
  public void onPrepareLoad(final Drawable placeHolderDrawable) {
    // Shown until the bitmap arrives or the load fails.
    imageView.setImageResource(2131233237);
  }
}
