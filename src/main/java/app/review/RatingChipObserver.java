/*
 * Formats each new rating to one decimal in the device's default locale and writes it to the
 * rating chip of the fragment's binding.
 */
package app.review;

import androidx.lifecycle.Observer;

import com.soltator.fragments.DecimalReviewFragment;

import java.util.Locale;

/**
 * Shows the chosen rating (one decimal) on the review screen's rating chip.
 */
public final class RatingChipObserver implements Observer<Float> {
    public final DecimalReviewFragment fragment;

    public RatingChipObserver(DecimalReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Float rating) {
        // A null rating or a null binding leaves the chip unchanged.
        if (rating != null && fragment.binding != null) {
            // For example, 3.75 shows as 3.8 in an English locale and as 3,8 in a German one.
            fragment.binding.rating.setText(String.format(Locale.getDefault(), "%.1f", rating));
        }
    }
}
