/*
 * Handles two clicks on ExplainMatchForYouActivity, chosen by mode. Mode 0 closes the screen with
 * its exit transition, and any other mode also opens UserPreferenceActivity and logs that the
 * taste profile was opened.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import io.AnalyticsTracker;

public final class ExplainMatchClickListener implements View.OnClickListener {
    public final ExplainMatchForYouActivity activity;
    public final int mode;

    @Override
    public final void onClick(View view) {
        // Both branches call supportFinishAfterTransition, so a shared-element exit transition
        // plays when one is set.
        switch (this.mode) {
            case 0:
                FragmentActivity fragmentActivity = this.activity;
                fragmentActivity.supportFinishAfterTransition();
                return;
            default:
                ExplainMatchForYouActivity explainMatchForYouActivity = this.activity;
                explainMatchForYouActivity.supportFinishAfterTransition();
                // Starts UserPreferenceActivity after the finish request, so the new screen opens
                // as this one closes.
                explainMatchForYouActivity.startActivity(new Intent(explainMatchForYouActivity.getBaseContext(), UserPreferenceActivity.class));
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Open Taste Profile");
                return;
        }
    }

    public ExplainMatchClickListener(ExplainMatchForYouActivity explainMatchForYouActivity, int i) {
        this.mode = i;
        this.activity = explainMatchForYouActivity;
    }
}
