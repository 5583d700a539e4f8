/*
 * Applies each animated absolute scale value to an image's draw matrix around a fixed pivot point.
 */
package app.ui.span;

import android.animation.ValueAnimator;

import com.twitter.sdk.android.tweetui.internal.MultiTouchImageView;

public final class ImageScaleAnimatorListener
    implements ValueAnimator.AnimatorUpdateListener {

  public final MultiTouchImageView image;
  public final float pivotX;
  public final float pivotY;

  public ImageScaleAnimatorListener(final MultiTouchImageView image, final float pivotX, final float pivotY) {
    this.image = image;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
  }

  @Override
  public final void onAnimationUpdate(final ValueAnimator animation) {
    final MultiTouchImageView image = this.image;
    final float pivotX = this.pivotX;
    final float pivotY = this.pivotY;

    final float newScale = (float) animation.getAnimatedValue();
    final float currentScale = image.getScale();
    // postScale multiplies, so the target scale becomes a relative step: at current scale 2 with
    // animated value 3, scaleBy is 1.5 and the result is scale 3.
    final float scaleBy = newScale / currentScale;

    image.drawMatrix.postScale(scaleBy, scaleBy, pivotX, pivotY);
    image.updateImageMatrix();
  }
}
