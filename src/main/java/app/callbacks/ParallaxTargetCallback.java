/*
 * Picasso target that puts a loaded bitmap into the mixed-case screen's parallax view.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.soltator.elbevik.activities.BaseMixedCaseActivity;

public class ParallaxTargetCallback implements Target {
    public final BaseMixedCaseActivity activity;

    public ParallaxTargetCallback(BaseMixedCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        activity.parallaxView.setParallax(bitmap);
    }

    /**
     * A failed load is ignored, so the parallax view keeps what it had.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
    }

    /**
     * Nothing is shown while the load is pending either.
     */
    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
