/*
 * Groups a search result list adapter, which starts empty, and an explorer header adapter into one
 * composite, added in that order.
 */
package app.feed;

import androidx.appcompat.app.AppCompatActivity;

import app.explorer.ExplorerHeaderAdapter;
import feed.SearchListAdapter;

import java.util.ArrayList;

import app.adapter.CompositeAdapter;

public class SearchListAdapterGroup extends CompositeAdapter
{
    public final SearchListAdapter listAdapter;
    public final ExplorerHeaderAdapter headerAdapter;

    public SearchListAdapterGroup(AppCompatActivity activity, SearchListAdapter.Listener listener)
    {
        listAdapter = new SearchListAdapter(this, activity, new ArrayList<>(), listener);
        adapters.add(listAdapter);
        headerAdapter = new ExplorerHeaderAdapter(this, activity);
        adapters.add(headerAdapter);
    }
    public void clearItems() {
        synchronized (this)
        {
            SearchListAdapter wineAdapter = this.listAdapter;
            // The size is read before clearing so the removal notice covers every row that was
            // shown; an already empty list reports a range of zero.
            int size = wineAdapter.items.size();
            wineAdapter.items.clear();
            wineAdapter.parent.notifyItemRangeRemoved(wineAdapter, 0, size);
        }
    }

}
