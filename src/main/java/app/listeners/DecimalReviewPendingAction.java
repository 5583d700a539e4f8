package app.listeners;

import com.soltator.activities.DecimalReviewActivity;

/**
 * What is left to do when a review is submitted before it is complete: the review step is shown
 * again so it can be completed.
 */
public class DecimalReviewPendingAction implements Runnable {
    public final DecimalReviewActivity activity;

    public DecimalReviewPendingAction(DecimalReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showFragment(activity.reviewFragment);
    }
}
