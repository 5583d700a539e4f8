/*
 * Click listener that closes the report-submitted activity with its exit transition.
 */
package app.callbacks;

import android.view.View;

import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;

public final class ReportSubmittedClickListener implements View.OnClickListener {
    public final ReportSubmittedActivityWithBottomSheetBehaviour activity;
    public final int action;

    public ReportSubmittedClickListener(ReportSubmittedActivityWithBottomSheetBehaviour reportSubmittedActivityWithBottomSheetBehaviour, int n) {
        this.action = n;
        this.activity = reportSubmittedActivityWithBottomSheetBehaviour;
    }

    @Override
    public final void onClick(View view) {
        // The default label comes first but falls through into the shared case, so every action
        // code, not only 0 and 1, finishes the activity.
        switch (this.action) {
            default: {
            }
            case 0: 
            case 1: {
                this.activity.supportFinishAfterTransition();
                return;
            }
        }
    }
}
