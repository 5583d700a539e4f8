/*
 * Scroll listener for VintageDetailsActivity's RecyclerView that posts a new
 * VintageDetailsScrollRunnable to the content view on every scroll callback.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageDetailsActivity;

public class VintageDetailsScrollListener extends RecyclerView.OnScrollListener {
    public final VintageDetailsActivity activity;

    public VintageDetailsScrollListener(VintageDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A delay of 0 still queues the runnable, so it runs after the current scroll dispatch
        // finishes.
        activity.binding.contentView.postDelayed(new VintageDetailsScrollRunnable(activity, this), 0);
    }
}
