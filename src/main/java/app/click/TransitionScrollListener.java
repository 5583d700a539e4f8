package app.click;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When scrolling stops, requests a new layout and passes the container to the transition call, so
 * the resulting layout change applies to every cell.
 */
public class TransitionScrollListener extends RecyclerView.OnScrollListener
{
    /**
     * The layout to have transitions called on.
     */
    public final ViewGroup container;

    /**
     * Create an {@link RecyclerView.OnScrollListener} for scrolling a {@link RecyclerView}. It will trigger transition on
     * the {@code container} layout.
     *  @param container
     *         Layout used as a parent for all cells
     */
    public TransitionScrollListener(WineSummaryAdapter wineSummaryAdapter, ViewGroup container)
    {
        this.container = container;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
    {
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            // The layout is requested before the transition call on the container.
            recyclerView.requestLayout();
            androidx.transition.TransitionManager.beginDelayedTransition(container, null);
        }
    }
}
