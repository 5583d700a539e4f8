/*
 * Replaces the dialog it is attached to with a second, non-cancellable warning dialog whose only
 * button logs the choice, turns off the registered check both in preferences and on the activity,
 * and resumes launch.
 */
package app.listeners;

import android.content.DialogInterface;

import prefs.PrefsHelper;

import com.soltator.activities.SplashActivity;

import io.AnalyticsTracker;

import soltator.web.app.R;

public class LoginWarningDialogListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public LoginWarningDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first dialog is dismissed before the warning is built, so the two are not shown
        // together.
        dialog.dismiss();

        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        alertBuilder.setTitle(R.string.warning);
        alertBuilder.setMessage(R.string.continue_warning);
        // Non-cancellable with only a positive button, so OK is the single way onward to
        // continueLaunch.
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered", "result", "User-no");
                dialog.dismiss();
                // The stored preference and the field are both cleared before continueLaunch, so
                // launch resumes with the check off.
                PrefsHelper.putBoolean(activity.preferences, "check_oauth_chaos_registered", false);
                activity.checkOauthRegistered = false;
                activity.continueLaunch();
            }
        });
        alertBuilder.create().show();
    }
}
