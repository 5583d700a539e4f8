/*
 * Serves the explore results screen in two ways, both through the ExploreResultsAdapter it holds
 * and that adapter's host, cast to ExploreResultsActivity. As a debounce listener, it stores the
 * trimmed search text on the activity, posts a refresh runnable to the UI thread and clears the
 * adapter's searchedQueries. As a popup menu listener, it turns the picked item into sort data,
 * tracks the choice, updates the header's sort label and reloads the results.
 */
package app.explore;

import android.text.TextUtils;
import android.view.MenuItem;

import app.listeners.ExploreResultsRunnable;
import app.support2.Debouncer;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.models.ExploreResultsSortData;
import io.AnalyticsTracker;

public final class ExploreMenuListener implements Debouncer.DebounceListener, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
{
    public final ExploreResultsAdapter fragment;

    public ExploreMenuListener(ExploreResultsAdapter exploreHeaderFragment, int index)
    {
        this.fragment = exploreHeaderFragment;
    }

    @Override
    public void onTrigger(String newFilter)
    {
        String query = newFilter.trim();
        ExploreResultsActivity activity = (ExploreResultsActivity) this.fragment.host;
        // Empty or whitespace-only text is stored as null rather than "".
        activity.searchQuery = !TextUtils.isEmpty(query) && query.trim().length() > 0 ? query.trim() : null;
        activity.runOnUiThread(new ExploreResultsRunnable(activity, 2));
        // The runnable only runs later on the UI thread, so it sees the list already cleared here.
        this.fragment.searchedQueries.clear();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // The menu item id alone selects the sort data. The same sortData then feeds the analytics
        // event and the header label below.
        fragment.sortData = ExploreResultsSortData.getExploreResultsSortData(item.getItemId());
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.EXPLORE_SEARCH_RESULTS_BUTTON_SORT,
                "Action", "Select",
                "Order by", fragment.sortData.orderBy,
                "Order", fragment.sortData.order);
        fragment.headerHolder.sort.setText(fragment.sortData.getSortByText());
        ((ExploreResultsActivity) fragment.host).loadResults(false);

        // Returning true marks the click as handled.
        return true;
    }
}
