/*
 * Scroll listener that, when the inner tab list settles, refreshes and relays out the list and
 * animates the change in the enclosing container.
 */
package app.click;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class TabScrollListener extends RecyclerView.OnScrollListener {

    public final TabAdapter owner;
    public final ViewGroup container;

    public TabScrollListener(TabAdapter owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE. Owners that are a VintageTabAdapter skip the full
        // data refresh but still get the relayout and the transition.
        if (newState == 0) {
            if (!(this.owner instanceof VintageTabAdapter)) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            recyclerView.requestLayout();
            androidx.transition.TransitionManager.beginDelayedTransition(this.container, null);
        }
    }
}
