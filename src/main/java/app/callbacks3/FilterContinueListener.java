/*
 * Positive-button listener for the zero-results dialog built by FacetClickListener. It selects the
 * option at the stored position, using the fragment's current filter item. It then logs a Continue
 * event with the filter name and the option value. Because selection comes first, an exception in
 * select skips the event.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import io.AnalyticsTracker;

public final class FilterContinueListener implements DialogInterface.OnClickListener {
    public final FilterTypeFragment.Facet facet;
    public final int position;
    public final FilterSelectActivity.Option option;

    public FilterContinueListener(FilterTypeFragment.Facet facet, int position, FilterSelectActivity.Option option) {
        this.facet = facet;
        this.position = position;
        this.option = option;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        facet.select(position, option, facet.fragment.filterItem);
        AnalyticsTracker.getInstance().track(
                AnalyticsTracker.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Continue", "Filter", facet.fragment.filterItem.name(), "Value", option.value);
    }
}
