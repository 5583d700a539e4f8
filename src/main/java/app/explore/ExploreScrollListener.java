/*
 * Loads prices for the rows that are on screen, but only once scrolling has stopped (idle state).
 * It also requires an attached adapter and a LinearLayoutManager. The first and last visible
 * positions go to the adapter's loadPrices. Any exception is sent to the crash reporter instead of
 * propagating out of the scroll callback.
 */
package app.explore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

public class ExploreScrollListener extends RecyclerView.OnScrollListener
{
    public final ExploreResultsAdapter fragment;

    public ExploreScrollListener(ExploreResultsAdapter fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
    {
        if (recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            try
            {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                {
                    LinearLayoutManager layout = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    // Both positions can be RecyclerView.NO_POSITION (-1) when nothing is laid
                    // out, and they are passed on unchanged.
                    int firstVisibleItems = layout.findFirstVisibleItemPosition();
                    int lastVisibleItems = layout.findLastVisibleItemPosition();

                    this.fragment.loadPrices(firstVisibleItems, lastVisibleItems);
                }
            } catch (Exception e) {
                CoreApplication.crashReporter.logException(e);
            }
        }
    }
}
