/*
 * Reacts to the special-filter switches. It writes the new switch state into the
 * WineExplorerSearch from the fragment's search provider, then posts a FilterChanged event tagged
 * FilterItem.SPECIAL on the default EventBus. The id picks the switch: 0 drives the WSA flag and
 * any other value drives the natural flag. Analytics are sent only when a switch turns on.
 */
package app.callbacks3;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.filters.FilterItem;
import app.support2.ExplorerEvents;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.FilterTypeFragment;

import io.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

public final class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterSpecialFragment fragment;
    public final int id;

    public FilterCheckedListener(FilterSpecialFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        AnalyticsTracker.AnalyticsEvent filterEvent = AnalyticsTracker.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER;
        FilterItem filterItem = FilterItem.SPECIAL;
        switch (id) {
            case 0: {
                FilterSpecialFragment specialFragment = fragment;
                WineExplorerSearch search = specialFragment.searchProvider.getSearch();
                search.setWsa(checked);
                // Turning WSA on or off always clears the chosen WSA year, so a year picked
                // earlier never carries over.
                search.setWsa_year(null);
                // The year is cleared in the adapter as well, and the adapter is set again so the
                // year list redraws with nothing selected. The list is shown only while WSA is on.
                specialFragment.yearAdapter.setSelectedYear(null);
                ((RecyclerView) specialFragment.binding.yearList).setAdapter(specialFragment.yearAdapter);
                ((RecyclerView) specialFragment.binding.yearList).setVisibility(checked ? View.VISIBLE : View.GONE);
                // The event is posted after the search has been updated, so subscribers receive
                // the new state.
                EventBus.getDefault().post(new ExplorerEvents.FilterChanged(filterItem, search));
                if (checked) {
                    AnalyticsTracker.getInstance().track(filterEvent, "Filter", "WSA");
                }
                return;
            }
            default: {
                FilterSpecialFragment filterTypeFragment = fragment;
                WineExplorerSearch search = filterTypeFragment.searchProvider.getSearch();
                search.setNatural(checked);
                EventBus.getDefault().post(new ExplorerEvents.FilterChanged(filterItem, search));
                if (checked) {
                    AnalyticsTracker.getInstance().track(filterEvent, "Filter", "Natural");
                }
                return;
            }
        }
    }
}
