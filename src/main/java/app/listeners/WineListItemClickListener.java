/*
 * Updates a wine-list result screen when a row is tapped. It enables the previous control only if
 * an earlier match has a vintage, and the next control only if a later match has one. It then
 * stores the selection and, half a second later, centres the selected match on screen.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

public class WineListItemClickListener implements AdapterView.OnItemClickListener {
    public final WineListResultActivity activity;

    public WineListItemClickListener(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 has nothing before it, so previous is disabled without a scan.
        if (position != 0) {
            WineListResultActivity activity = this.activity;
            boolean hasVintageBefore = false;
            if (activity.matches != null) {
                boolean found = false;
                // The scan covers matches before the tapped position and stops at the first one
                // with a vintage. For example, tapping position 3 when only match 1 has a vintage
                // enables previous.
                for (int index = 0; index < position; index++) {
                    if (activity.matches.get(index).getVintage() != null) {
                        found = true;
                        break;
                    }
                }
                hasVintageBefore = found;
            } else {
                Log.w("WineListResultActivity", "Something is wrong - there are no matches !");
            }
            if (hasVintageBefore) {
                WineListResultActivity.setPreviousEnabled(this.activity, true);
            } else {
                WineListResultActivity.setPreviousEnabled(this.activity, false);
            }
        } else {
            WineListResultActivity.setPreviousEnabled(this.activity, false);
        }
        // The last position has nothing after it. For any other position, the scan starts at
        // position + 1 and stops at the first match with a vintage.
        if (position != this.activity.matches.size() - 1) {
            WineListResultActivity activity2 = this.activity;
            int size = activity2.matches.size();
            boolean hasVintageAfter = false;
            int index = position + 1;
            while (true) {
                if (index >= size) {
                    break;
                } else if (activity2.matches.get(index).getVintage() != null) {
                    hasVintageAfter = true;
                    break;
                } else {
                    index++;
                }
            }
            if (hasVintageAfter) {
                this.activity.setNextEnabled(true);
            } else {
                this.activity.setNextEnabled(false);
            }
        } else {
            this.activity.setNextEnabled(false);
        }
        // A single match disables both controls, overriding the results above.
        if (this.activity.matches.size() == 1) {
            WineListResultActivity.setPreviousEnabled(this.activity, false);
            this.activity.setNextEnabled(false);
        }
        WineListResultActivity activity3 = this.activity;
        activity3.selectedPosition = position;
        // The selected match comes from the adapter view at the tapped position, not from matches.
        activity3.selectedMatch = (MenuScanMatch) adapterView.getItemAtPosition(position);
        // The lambda reads selectedMatch when it runs, so a newer selection made during the delay
        // is the one centred.
        view.postDelayed(() -> this.activity.resultsView.centerSelectedItemOnScreen(this.activity.selectedMatch), 500L);
    }
}
