/*
 * Runnable that acts only if the selected match still refers to the vintage it was created for. It
 * then clicks the review expander handle, collapses the expandable panel, and disables search and
 * filter. The earlier enabled states are saved in fields. An expand listener restores them when
 * the panel finishes expanding and also centres the selected match in the results view. If the
 * selection has changed or has no vintage, run does nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;

import com.soltator.activities.WineListResultActivity;
import com.soltator.views.ExpandablePanel;

import soltator.web.app.R;

public class WineListExpandTask implements Runnable {
    public final WineListResultActivity activity;
    /**
     * Snapshots taken in run before the buttons are disabled and read back in onExpandEnd; both
     * stay false if run's check fails.
     */
    public boolean filterWasEnabled;
    public boolean searchWasEnabled;
    public final long vintageId;

    public WineListExpandTask(WineListResultActivity wineListResultActivity, long j) {
        this.activity = wineListResultActivity;
        this.vintageId = j;
    }

    @Override
    public void run() {
        // The null checks guard both the match and its vintage, and the id comparison skips the
        // work if a different vintage is now selected.
        if (this.activity.selectedMatch != null && this.activity.selectedMatch.getVintage() != null && this.vintageId == this.activity.selectedMatch.getVintage().getId()) {
            ((Button) this.activity.findViewById(R.id.reviewexpand_handle)).performClick();
            this.activity.expandablePanel.requestLayout();
            this.activity.expandablePanel.invalidate();
            this.activity.expandablePanel.setExpanded(false);
            // The states are read before setSearchEnabled(false) and setFilterEnabled(false);
            // otherwise onExpandEnd would restore the disabled state.
            this.searchWasEnabled = this.activity.searchButton.isEnabled();
            this.filterWasEnabled = this.activity.filterButton.isEnabled();
            this.activity.setSearchEnabled(false);
            WineListResultActivity.setFilterEnabled(this.activity, false);
            this.activity.expandablePanel.setOnExpandListener(new ExpandablePanel.OnExpandListener() {
                @Override
                public void onCollapse(View view, View view2) {
                }

                @Override
                public void onExpand(View view, View view2) {
                }

                // Only the end of expansion does any work; the other three callbacks are empty.
                @Override
                public void onExpandEnd(View view, View view2) {
                    WineListExpandTask wineListExpandTask = WineListExpandTask.this;
                    wineListExpandTask.activity.setSearchEnabled(wineListExpandTask.searchWasEnabled);
                    wineListExpandTask = WineListExpandTask.this;
                    WineListResultActivity.setFilterEnabled(wineListExpandTask.activity, wineListExpandTask.filterWasEnabled);
                    WineListResultActivity wineListResultActivity = WineListExpandTask.this.activity;
                    wineListResultActivity.resultsView.centerSelectedItemOnScreen(wineListResultActivity.selectedMatch);
                }

                @Override
                public void onExpanding(double d) {
                }
            });
        }
    }
}
