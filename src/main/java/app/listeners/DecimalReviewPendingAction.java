package app.listeners;

import com.soltator.activities.DecimalReviewActivity;

/**
 * What is left to do when a review is submitted before it is complete: the rating step is shown
 * so it can be rated.
 */
public class DecimalReviewPendingAction implements Runnable {
    public final DecimalReviewActivity activity;

    public DecimalReviewPendingAction(DecimalReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showFragment(activity.summaryFragment);
    }
}
