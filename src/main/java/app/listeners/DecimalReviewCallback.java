/*
 * Forwards WineDetailViewModel's done notification to the DecimalReviewActivity it was built with,
 * by calling handleDone; the listener holds no other state.
 */
package app.listeners;

import com.soltator.activities.DecimalReviewActivity;
import app.about.WineDetailViewModel;

public final class DecimalReviewCallback implements WineDetailViewModel.Listener {
    public final DecimalReviewActivity activity;

    public DecimalReviewCallback(DecimalReviewActivity decimalReviewActivity) {
        this.activity = decimalReviewActivity;
    }

    @Override
    public final void onDone() {
        DecimalReviewActivity decimalReviewActivity = this.activity;
        decimalReviewActivity.handleDone();
    }
}
