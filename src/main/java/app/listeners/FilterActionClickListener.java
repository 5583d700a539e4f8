/*
 * Handles the filter screen's buttons, with kind fixed at construction: 0 resets the search
 * filters and broadcasts the change on the default EventBus, 1 posts a PlaceholderHolder event and
 * closes the screen, and every other kind forwards to the done button. The reset edits the
 * activity's search object in place, so anything holding the same object sees the cleared values,
 * and subscribers learn of it through a ResetEvent followed by an UpdateEvent carrying the search
 * context and search.
 */
package app.listeners;

import android.view.View;

import app.filters.FilterItem;
import app.models.PlaceholderHolder;
import app.support2.WineSearchService;

import com.soltator.activities.FilterSelectActivity;

import java.util.Objects;
import java.util.Random;

public final class FilterActionClickListener implements View.OnClickListener {
    /**
     * 0 is reset, 1 is close, 2 and any other value press done.
     */
    public final int kind;
    public final FilterSelectActivity activity;

    public FilterActionClickListener(FilterSelectActivity filterSelectActivity, int kind) {
        this.kind = kind;
        this.activity = filterSelectActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FilterSelectActivity filterSelectActivity = this.activity;
                Random random = FilterSelectActivity.random;
                FilterItem selectedFilter = filterSelectActivity.getSelectedFilter();
                // Reset every filter except the one currently being edited
                if (filterSelectActivity.search != null) {
                    // Wine types, styles, regions and food pairings are kept only when they are
                    // the selected filter; for example with REGION selected, region ids survive
                    // while types, styles and pairings are emptied.
                    if (!FilterItem.TYPE.equals(selectedFilter) && filterSelectActivity.search.getWine_types() != null && !filterSelectActivity.search.getWine_types().isEmpty()) {
                        filterSelectActivity.search.getWine_types().clear();
                    }
                    if (!FilterItem.STYLE.equals(selectedFilter) && filterSelectActivity.search.getWine_style_ids() != null && !filterSelectActivity.search.getWine_style_ids().isEmpty()) {
                        filterSelectActivity.search.getWine_style_ids().clear();
                    }
                    if (!FilterItem.REGION.equals(selectedFilter) && filterSelectActivity.search.getRegion_ids() != null && !filterSelectActivity.search.getRegion_ids().isEmpty()) {
                        filterSelectActivity.search.getRegion_ids().clear();
                    }
                    // Bottle sizes, years, grapes and country codes are cleared whichever filter
                    // is selected.
                    if (filterSelectActivity.search.getBottle_size_ids() != null && !filterSelectActivity.search.getBottle_size_ids().isEmpty()) {
                        filterSelectActivity.search.getBottle_size_ids().clear();
                    }
                    if (!FilterItem.PAIRING.equals(selectedFilter) && filterSelectActivity.search.getFood_pairing_ids() != null && !filterSelectActivity.search.getFood_pairing_ids().isEmpty()) {
                        filterSelectActivity.search.getFood_pairing_ids().clear();
                    }
                    if (filterSelectActivity.search.getWine_years() != null && !filterSelectActivity.search.getWine_years().isEmpty()) {
                        filterSelectActivity.search.getWine_years().clear();
                    }
                    if (filterSelectActivity.search.getGrape_ids() != null && !filterSelectActivity.search.getGrape_ids().isEmpty()) {
                        filterSelectActivity.search.getGrape_ids().clear();
                    }
                    if (filterSelectActivity.search.getCountry_codes() != null && !filterSelectActivity.search.getCountry_codes().isEmpty()) {
                        filterSelectActivity.search.getCountry_codes().clear();
                    }
                    // These three are nulled only when set; either way they end up null.
                    if (filterSelectActivity.search.getWsa() != null) {
                        filterSelectActivity.search.setWsa(null);
                    }
                    if (filterSelectActivity.search.getWsa_year() != null) {
                        filterSelectActivity.search.setWsa_year(null);
                    }
                    if (filterSelectActivity.search.getNatural() != null) {
                        filterSelectActivity.search.setNatural(null);
                    }
                    // The five taste scales are nulled unconditionally.
                    filterSelectActivity.search.setAcidity(null);
                    filterSelectActivity.search.setFizziness(null);
                    filterSelectActivity.search.setIntensity(null);
                    filterSelectActivity.search.setSweetness(null);
                    filterSelectActivity.search.setTannin(null);
                    // ResetEvent goes out before UpdateEvent, so subscribers see the reset before
                    // the new search state.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WineSearchService.ResetEvent());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WineSearchService.UpdateEvent(filterSelectActivity.searchContext, filterSelectActivity.search));
                    return;
                }
                // With no search object, nothing is cleared and no event is posted.
                return;
            case 1:
                FilterSelectActivity filterActivity = this.activity;
                Random sharedRandom = FilterSelectActivity.random;
                Objects.requireNonNull(filterActivity);
                // The event is posted before the screen is finished.
                org.greenrobot.eventbus.EventBus.getDefault().post(new PlaceholderHolder());
                // Finishes the activity, running a return transition if one is set.
                filterActivity.supportFinishAfterTransition();
                return;
            case 2:
                // Simulates a tap on the done button so its own click handler does the work; the
                // default branch does the same.
                this.activity.doneButton.performClick();
                return;
            default:
                this.activity.doneButton.performClick();
                return;
        }
    }
}
