package com.soltator.search;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.AdapterSection;
import market.MarketContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listing.BasicWineAdapter;
import listing.FullWineAdapter;
import listing.ListLoadingAdapter;
import listing.WineListAdapter;

import searchitems.SearchItem;

import androidx.collection.SparseArrayCompat;

/**
 * Keeps one delegate per DisplayMode. Only the delegate for the current mode holds wines, and the
 * others are emptied on every mode update.
 */
public class SearchResultsAdapter extends MarketContext
{
  // The items list that is of Wines - from them, the MODELS are derived!
  public List<SearchItem> wines;

  public final AppCompatActivity activity;

  public ListLoadingAdapter loadingHolder;

  public String query;

  public final boolean collapsible;

  public SparseArrayCompat<Long> expandedIds = new SparseArrayCompat<>(10);

  public DisplayMode mode;

  // The different modes of displaying a wine.
  public enum DisplayMode
  {
    BASIC,
    COLLAPSED,
    FULL,
    LOADING
  }

  public SearchResultsAdapter(AppCompatActivity activity, List<SearchItem> wines, String query, DisplayMode mode, boolean collapsible)
  {
    this.wines = wines;
    this.activity = activity;
    this.query = query;
    this.collapsible = collapsible;
    // Delegates start with empty lists; setMode gives the active one its own copy of wines.
    delegates.put(DisplayMode.BASIC, new BasicWineAdapter(this, activity, Collections.<SearchItem>emptyList(), query, collapsible));
    delegates.put(DisplayMode.COLLAPSED, new WineListAdapter(this, activity, Collections.<SearchItem>emptyList(), query, collapsible));
    delegates.put(DisplayMode.FULL, new FullWineAdapter(this, activity, Collections.<SearchItem>emptyList(), query, collapsible));
    loadingHolder = new ListLoadingAdapter(this, activity);
    delegates.put(DisplayMode.LOADING, loadingHolder);

    // Set the initial display mode without forcing a refresh.
    synchronized (this)
    {
      // this.mode is still null here, so any non-null mode runs the full update even without
      // forcing.
      this.setMode(mode, false);
    }
  }

  /**
   * Appends more wines to the current list.
   * @param list - The list of models of wines that should be added to the current list.
   */
  public void appendWines(List<SearchItem> list)
  {
    synchronized (this)
    {
      loadingHolder.setLoading(false);
      wines.addAll(list);
      // The mode is unchanged, so without forceRefresh the appended wines would never reach the
      // active delegate.
      setMode(mode, true);
    }
      
  }

  public final void setMode(DisplayMode mode, boolean forceRefresh)
  {
    synchronized (this)
    {
      // If there was a change in the display mode.
      if (this.mode != mode || forceRefresh)
      {
        // Save the current size of the representation.
        int oldSize = getItemCount();

        // Update the mode to the real one.
        this.mode = mode;

        // Pass the query to all wine list adapters and clear the lists of the ones not shown.
        for (Enum displayMode : delegates.keySet())
        {
          if (delegates.get(displayMode) instanceof WineListAdapter)
          {
            ((WineListAdapter) delegates.get(displayMode)).query = query;
            // If it is not the currently represented mode.
            if (!displayMode.equals(mode))
            {
              WineListAdapter someListOfAdapters = (WineListAdapter) delegates.get(displayMode);
              // Clears under the delegate's own lock, as well as this adapter's.
              synchronized (someListOfAdapters)
              {
                someListOfAdapters.items.clear();
              }
            }
          }
        }

        // Reset all expanded positions.
        expandedIds.clear();

        // Copy the wines into a new list for the current mode.
        ArrayList<SearchItem> models = new ArrayList<>(wines);

        // Fix the list of wines in the appropriate mode
        ((WineListAdapter) delegates.get(mode)).items = models;


        // If the amount of represented items has been shortened.
        if (oldSize > models.size())
        {
          // oldSize is read before the swap. For example, 20 rows shrinking to 12 removes
          // positions 12 to 19 (8 rows), then the remaining rows are marked changed.
          notifyItemRangeRemoved(models.size(), oldSize - models.size());
        }
        else if (oldSize < models.size())
        {
          // If it has grown, the rows past the old end are inserted before all are marked changed.
          notifyItemRangeInserted(oldSize, models.size() - oldSize);
        }
        notifyItemRangeChanged(0, getItemCount());
      }
    }
  }

  @Override public Enum itemTypeAt(int position)
  {
    // In collapsed mode, return the
    // real list mode if the wine is expanded.
    if (DisplayMode.COLLAPSED.equals(mode) && wines.size() > position)
    {
      // In COLLAPSED mode, a wine shows as FULL only when its id is found in expandedIds with a
      // non-negative entry. The size check keeps the row past the last wine out of this lookup.
      long id = wines.get(position).getId();
      int index = -1;
      for (int i = 0; i < expandedIds.size(); i++)
      {
        if (id == expandedIds.valueAt(i).longValue())
        {
          index = expandedIds.keyAt(i);
          break;
        }
      }
      if (index >= 0)
      {
        return DisplayMode.FULL;
      }
    }

    // The row just past the last wine is the loading row, but only while loading is set.
    if (position == wines.size() && loadingHolder.loading.get())
    {
      return DisplayMode.LOADING;
    }

    return mode;
  }

  @Override public Enum itemModeAt(int position)
  {
    // Maps an ordinal back to a DisplayMode. Values outside 0 to 3 throw
    // ArrayIndexOutOfBoundsException.
    return DisplayMode.values()[position];
  }

  public void setSelectedId(long id)
  {
    // Update the selected id in all wine list adapters.
    for (AdapterSection someAdapter : delegates.values())
    {
      // The loading delegate has no selection, so only wine list delegates are updated.
      if (someAdapter instanceof WineListAdapter)
      {
        ((WineListAdapter) someAdapter).selectedId = id;
      }
    }
  }
}
