/*
 * Click handler that closes an EngagementBaseActivity through supportFinishAfterTransition. That
 * call plays any configured return transition before the activity finishes.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.EngagementBaseActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final int action;
    public final EngagementBaseActivity activity;

    public FinishActivityClickListener(EngagementBaseActivity engagementBaseActivity, int i2) {
        this.action = i2;
        this.activity = engagementBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Code 0 and every other code take the same path. The int given to the constructor does
        // not change the outcome.
        switch (this.action) {
            case 0:
                EngagementBaseActivity engagementBaseActivity = this.activity;
                engagementBaseActivity.supportFinishAfterTransition();
                return;
            default:
                EngagementBaseActivity engagementBaseActivity2 = this.activity;
                engagementBaseActivity2.supportFinishAfterTransition();
                return;
        }
    }
}
