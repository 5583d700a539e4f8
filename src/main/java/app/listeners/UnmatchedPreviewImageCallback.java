/*
 * Starts the unmatched preview's postponed enter transition once Picasso finishes loading its
 * image. On error it first tries to decode the image directly from the file URI.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;

import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.views.helpers.BitmapFromFile;

import com.squareup.picasso.Callback;

public class UnmatchedPreviewImageCallback implements Callback {
  public final UnmatchedPreviewActivity activity;
  public final Uri uri;

  public UnmatchedPreviewImageCallback(UnmatchedPreviewActivity activity,
                                       Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override
  public void onSuccess() {
    activity.supportStartPostponedEnterTransition();
  }

  @Override
  public void onError(Exception e) {
    Bitmap bitmap = BitmapFromFile.getBitmapFromUri(uri);
    if (bitmap != null) {
      activity.userImageView.setImageBitmap(bitmap);
    }

    // The transition is started on both paths, even when the fallback bitmap is null, so the
    // screen is not left waiting.
    activity.supportStartPostponedEnterTransition();
  }
}
