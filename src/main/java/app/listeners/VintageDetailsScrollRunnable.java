package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

/** Fades the wine page's top card out as the details list scrolls away from its top. */
public class VintageDetailsScrollRunnable implements Runnable {
    public final VintageDetailsActivity activity;
    public final VintageDetailsScrollListener listener;

    public VintageDetailsScrollRunnable(VintageDetailsActivity activity, VintageDetailsScrollListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        int height = activity.binding.topCard.getHeight();
        if (height <= 0) {
            return;
        }
        int offset = activity.binding.recyclerView.computeVerticalScrollOffset();
        activity.binding.topCard.setAlpha(Math.max(0f, 1f - (float) offset / height));
    }
}
