/*
 * Handles a tap on a filter facet option. A facet that is not required, or a required one whose
 * option still has matches, selects the option at once. Otherwise a dialog that cannot be
 * cancelled asks first. Its Continue button hands the same facet, position and option to
 * FilterContinueListener, which does the selection. Cancel only logs the choice.
 */
package app.callbacks3;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.filters.FilterItem;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import soltator.web.app.R;

public final class FacetClickListener implements View.OnClickListener {
    public final FilterTypeFragment.Facet facet;
    public final FilterSelectActivity.Option option;
    public final int position;
    public final FilterItem sortMode;

    public FacetClickListener(FilterTypeFragment.Facet facet, FilterSelectActivity.Option option, int position, FilterItem sortMode) {
        this.facet = facet;
        this.option = option;
        this.position = position;
        this.sortMode = sortMode;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder;
        final FilterTypeFragment.Facet facet2 = this.facet;
        final FilterSelectActivity.Option option2 = this.option;
        int i = this.position;
        FilterItem filterItem = this.sortMode;
        // The zero-results check runs only for required facets; the others fall through to the
        // select at the end.
        if (facet2.required) {
            // Because of short-circuit evaluation, hasMatches on the fragment is consulted only
            // when countMatches returns zero.
            if (facet2.countMatches(option2) != 0 || FilterTypeFragment.hasMatches(facet2.fragment, option2)) {
                facet2.select(i, option2, filterItem);
                return;
            }
            // Selecting this option would give no results, so ask first
            builder = new AlertDialog.Builder(facet2.fragment.getContext());
            builder.setTitle(R.string.facet_no_results_title);
            builder.setMessage(facet2.fragment.getString(R.string.facet_no_results_subtitle, new Object[]{option2.value}));
            builder.setPositiveButton(R.string.continue_button, new FilterContinueListener(facet2, i, option2));
            builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    // Cancel leaves the selection as it was and logs the choice like Continue does.
                    io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL,
                            "Event type", "Cancel", "Filter", facet2.fragment.filterItem.name(), "Value", option2.value);
                }
            });
            // With cancelling off, back or an outside tap cannot close the dialog, so it ends only
            // through Continue or Cancel, and both of them log an event.
            builder.setCancelable(false);
            builder.show();
            return;
        }
        facet2.select(i, option2, filterItem);
    }
}
