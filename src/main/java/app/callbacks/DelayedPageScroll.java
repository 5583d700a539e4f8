/*
 * Moves the preview screen's loading sequence forward when run: it shows the step after index
 * within the same group.
 */
package app.callbacks;

import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;

/**
 * <code>DelayedPageScroll</code> shows the loading step that follows the given one.
 */

public final class DelayedPageScroll implements Runnable {

    public final IxdaTixPreviewBaseActivity activity;
    public final int group;
    public final int index;

    public DelayedPageScroll(IxdaTixPreviewBaseActivity theActivity, int theGroup, int theIndex) {
        activity = theActivity;
        group = theGroup;
        index = theIndex;
    }

    @Override
    public final void run() {
        IxdaTixPreviewBaseActivity target = activity;
        // For example, built with group 0 and index 2, this shows step 3 of group 0.
        target.showLoadingStep(group, index + 1);
    }
}
