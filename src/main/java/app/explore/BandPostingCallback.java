/*
 * Passes data delivered for a market band to a TaskRunnable posted on the adapter's recycler view,
 * together with the band's position and listener, so the band work runs on that view's message
 * queue.
 */
package app.explore;

import android.view.ViewGroup;

import app.ixdatix.binders.MarketBand;
import listeners.EventListener;
import app.tasks2.TaskRunnable;

public class BandPostingCallback implements EventListener {
    public final int position;
    public final MarketBand listener;
    public final ElbeVikAdapter owner;

    public BandPostingCallback(ElbeVikAdapter owner, int position, MarketBand listener) {
        this.owner = owner;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void deliver(Object... data) {
        ViewGroup recyclerView = owner.recyclerView;
        // With no recycler view attached, the delivered data is dropped.
        if (recyclerView != null) {
            recyclerView.post(new TaskRunnable(this, position, listener, data));
        }
    }

    @Override
    public void onError() {
        int initialIndex = ElbeVikAdapter.INITIAL_INDEX;
    }
}
