/*
 * Handles a tap on a section's show-all row: it clears the fragment's selected items, drops that
 * filter type from the show-all list and makes the matching section report all its rows. Six
 * filter adapters do this through setCollapsed(true); the sort section has its expanded flag set
 * and the parent notifications made here. onClick casts the host to SearchFilterFragment, so it
 * has to be one.
 */
package app.filter;

import android.view.View;

import java.util.Objects;

public class ShowAllClickListener implements View.OnClickListener {
    public final ShowAllFilterAdapter.FilterHost host;
    public final SearchFilterFragment.FilterType filter;

    public ShowAllClickListener(ShowAllFilterAdapter.ShowAllHolder holder, ShowAllFilterAdapter.FilterHost listener, SearchFilterFragment.FilterType filter) {
        this.host = listener;
        this.filter = filter;
    }

    @Override
    public void onClick(View view) {
        int defaultPosition = ShowAllFilterAdapter.DEFAULT_POSITION;
        SearchFilterFragment fragment = (SearchFilterFragment) host;
        fragment.selectedItems.clear();
        Objects.toString(filter);
        // List.remove(Object) drops only the first matching entry and leaves the list unchanged
        // when the type is absent.
        fragment.showAllAdapter.filters.remove(filter);
        if (filter == SearchFilterFragment.FilterType.WINE_TYPE_FILTER) {
            fragment.wineTypeAdapter.setCollapsed(true);
        } else if (filter == SearchFilterFragment.FilterType.FOOD_FILTER) {
            fragment.foodAdapter.setCollapsed(true);
        } else if (filter == SearchFilterFragment.FilterType.COUNTRIES_FILTER) {
            fragment.countriesAdapter.setCollapsed(true);
        } else if (filter == SearchFilterFragment.FilterType.PLACES_FILTER) {
            fragment.placesAdapter.setCollapsed(true);
        } else if (filter == SearchFilterFragment.FilterType.GRAPE_FILTER) {
            fragment.grapeAdapter.setCollapsed(true);
        } else if (filter == SearchFilterFragment.FilterType.REGIONAL_FILTER) {
            fragment.regionalAdapter.setCollapsed(true);
        } else if (filter == SearchFilterFragment.FilterType.SORT) {
            SortFilterAdapter sortAdapter = fragment.sortAdapter;
            sortAdapter.expanded = true;
            // Same steps as FilterAdapter.setCollapsed: row 3 is rebound and items.size() - 4 rows
            // are reported inserted from index 4; e.g. 6 sort items gives 2.
            int remainingCount = sortAdapter.items.size() - 4;
            sortAdapter.notifyItemChanged(3);
            sortAdapter.parentAdapter.notifyItemRangeInserted(sortAdapter.parentAdapter.getPosition(sortAdapter, 4), remainingCount);
        }
    }
}
