/*
 * Click listener that reports a positive choice for action code 0 and a negative one for any other
 * code. Both use the activity's current search type and id.
 */
package app.callbacks;

import android.view.View;

import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;

public final class TasteProfileSignalClickListener implements View.OnClickListener {
    public final TasteProfileSearchSignalBaseActivity activity;
    public final int action;

    public TasteProfileSignalClickListener(TasteProfileSearchSignalBaseActivity tasteProfileSearchSignalBaseActivity, int n) {
        this.action = n;
        this.activity = tasteProfileSearchSignalBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                TasteProfileSearchSignalBaseActivity activity = this.activity;
                // searchType and searchTypeId are read at click time, so the listener follows any
                // change made after it was built.
                activity.onPositiveSelected(activity.searchType, activity.searchTypeId);
                return;
            }
            default: {
                TasteProfileSearchSignalBaseActivity activity = this.activity;
                activity.onNegativeSelected(activity.searchType, activity.searchTypeId);
                return;
            }
        }
    }
}
