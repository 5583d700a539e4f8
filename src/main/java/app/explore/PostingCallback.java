/*
 * Forwards delivered results to the UI thread by posting a DispatchRunnable on the owner's
 * RecyclerView; results are dropped while that view is null, and errors are ignored.
 */
package app.explore;

import android.view.ViewGroup;

import app.callbacks.DispatchRunnable;
import listeners.EventListener;

public class PostingCallback implements EventListener {
    public final ElbeVikAdapter owner;

    public PostingCallback(ElbeVikAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
    }

    @Override
    public void deliver(final Object... produced) {
        ViewGroup group = this.owner.recyclerView;
        if (group != null) {
            group.post(new DispatchRunnable(this, produced));
        }

    }
}
