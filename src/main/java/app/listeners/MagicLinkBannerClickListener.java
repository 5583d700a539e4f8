/*
 * Handles the buttons of the magic-link screen's banner dialogs and logs each choice as an
 * analytics event before acting on it. Mode 0 cancels changing user. Mode 1 accepts the
 * welcome-back offer and opens the password screen. Any other mode declines and goes to the home
 * screen. Both welcome-back paths finish the magic-link screen after starting the next one.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.MagicLinkActivity;

import io.AnalyticsTracker;
import app.support2.AppConstants;

public final class MagicLinkBannerClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final MagicLinkActivity activity;

    public MagicLinkBannerClickListener(MagicLinkActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every mode logs this same event; the modes differ only in the action and banner values.
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.App_Banner_Action;
        switch (this.mode) {
            case 0: {
                MagicLinkActivity activity = this.activity;
                int marker = MagicLinkActivity.INIT_MARKER;
                AnalyticsTracker.getInstance().track(event, "Action", "Cancel", "Banner", "Change user");
                activity.onChangeUserCancelled();
                return;
            }
            case 1: {
                MagicLinkActivity activity = this.activity;
                int marker = MagicLinkActivity.INIT_MARKER;
                AnalyticsTracker.getInstance().track(event, "Action", "Yes", "Banner", "Welcome back");
                Intent intent = new Intent(activity, ChangePasswordActivity.class);
                // Hands the activity's user email to the password screen under the "user email"
                // extra. That screen has to read this same key to get it.
                intent.putExtra("user email", activity.userEmail);
                activity.startActivity(intent);
                // Finishing after startActivity removes the magic-link screen, so going back does
                // not return to it.
                activity.supportFinishAfterTransition();
                return;
            }
            default: {
                FragmentActivity activity = this.activity;
                int marker = MagicLinkActivity.INIT_MARKER;
                AnalyticsTracker.getInstance().track(event, "Action", "Not now", "Banner", "Welcome back");
                AppConstants.openHome(activity, true, false, false);
                activity.supportFinishAfterTransition();
                return;
            }
        }
    }
}
