/*
 * Picasso target that sets a loaded bitmap as the left compound drawable of the holder's
 * set-preferences button. The bitmap is wrapped with the band activity's resources so it takes the
 * screen density. Failure and preparation do nothing, so the button keeps the drawable it already
 * had.
 */
package app.ixdatix.binders;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Load the logo to the {@code setPreferencesButton}.
 */
public class LogoTarget implements Target {

    public final WorksForYouBand band;
    public final WorksForYouBand.WorksForYouViewHolder holder;

    public LogoTarget(WorksForYouBand band, WorksForYouBand.WorksForYouViewHolder holder) {
        this.band = band;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The top, right and bottom drawables are cleared to null.
        holder.setPreferencesButton.setCompoundDrawablesWithIntrinsicBounds(
                new BitmapDrawable(band.activity.getResources(), bitmap),
                null, null, null
        );
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // no op.
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // no op.
    }
}
