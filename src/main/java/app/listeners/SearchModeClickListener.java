/*
 * Switches SearchWineActivity's result layout when one of three view buttons is clicked. Each mode
 * pairs one button with the adapter display mode it selects.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.SearchWineActivity;
import com.soltator.search.SearchResultsAdapter;

public final class SearchModeClickListener implements View.OnClickListener {
    public final SearchWineActivity activity;
    public final int mode;

    @Override
    public final void onClick(View view) {
        // Mode 0 selects BASIC and mode 1 selects COLLAPSED; any other value selects FULL.
        switch (this.mode) {
            case 0:
                SearchWineActivity searchWineActivity = this.activity;
                // The button is passed along with the mode so switchPresentation knows which
                // control was chosen.
                searchWineActivity.switchPresentation(searchWineActivity.basicViewButton, SearchResultsAdapter.DisplayMode.BASIC);
                return;
            case 1:
                SearchWineActivity searchWineActivity2 = this.activity;
                searchWineActivity2.switchPresentation(searchWineActivity2.collapsedViewButton, SearchResultsAdapter.DisplayMode.COLLAPSED);
                return;
            default:
                SearchWineActivity searchWineActivity3 = this.activity;
                searchWineActivity3.switchPresentation(searchWineActivity3.fullViewButton, SearchResultsAdapter.DisplayMode.FULL);
                return;
        }
    }

    /**
     * The same activity is shared by all three instances, and only the mode differs.
     */
    public SearchModeClickListener(SearchWineActivity searchWineActivity, int i) {
        this.mode = i;
        this.activity = searchWineActivity;
    }
}
