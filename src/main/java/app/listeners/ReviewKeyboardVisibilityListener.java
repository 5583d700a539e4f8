/*
 * Shows or hides the review screen's bottom bar on each layout pass, based on how far the bottom
 * of the visible window frame sits above a stored screen height.
 */
package app.listeners;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.soltator.activities.ReviewActivity;

public final class ReviewKeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReviewActivity.LayoutListener activityHolder;
    public final Rect visibleFrame;
    public final int screenHeight;

    @Override
    public final void onGlobalLayout() {
        ReviewActivity.LayoutListener holder = this.activityHolder;
        Rect visibleFrame = this.visibleFrame;
        int screenHeight = this.screenHeight;
        // Nothing changes while the toggle button is checked.
        if (!holder.activity.toggleButton.isChecked()) {
            // The Rect passed in is reused and overwritten on every callback.
            holder.activity.rootView.getWindowVisibleDisplayFrame(visibleFrame);
            int keyboardHeight = screenHeight - visibleFrame.bottom;
            ReviewActivity activity = holder.activity;
            // The bar is hidden only when this gap equals bottomOffset exactly. For example,
            // screen height 2000, frame bottom 1900 and bottomOffset 100 give offset 0 and hide
            // the bar, while frame bottom 1200 gives 700 and shows it.
            int offset = keyboardHeight - activity.bottomOffset;
            androidx.collection.LongSparseArray<String> strings = ReviewActivity.STRINGS;
            activity.bottomBar.setVisibility(offset == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public ReviewKeyboardVisibilityListener(ReviewActivity.LayoutListener activityHolder, Rect visibleFrame, int screenHeight) {
        this.activityHolder = activityHolder;
        this.visibleFrame = visibleFrame;
        this.screenHeight = screenHeight;
    }
}
