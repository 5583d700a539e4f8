/*
 * Completes a magic-link sign-in off the main thread and then routes the user. doInBackground may
 * store the OAuth data, then saves the profile, sets the current user, fetches and saves roles
 * with a blocking call, and records an email sign-in; any exception makes the result false.
 * onPostExecute then opens home, asks about a password change, or shows an error dialog, all
 * through the activity given to the constructor.
 */
package app.listeners;

import android.os.AsyncTask;

import com.soltator.CoreApplication;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.util.List;

import app.analytics2.AnalyticsTracker;
import app.support2.AppConstants;
import soltator.web.app.R;

public class MagicLinkLoginTask extends AsyncTask<Void, Void, Boolean> {
    public static final int defaultCode;

    public final MagicLinkActivity activity;
    public final boolean clearData;

    static {
        defaultCode = 0;
    }

    public MagicLinkLoginTask(MagicLinkActivity magicLinkActivity, boolean clearData) {
        this.activity = magicLinkActivity;
        this.clearData = clearData;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // The OAuth data is stored only when clearData is true; the profile save below runs in
        // both cases.
        if (clearData) {
            com.soltator.retrofit.SoltatorSession.storeOAuth(activity.oauth);
        }
        Boolean success;
        try {
            com.soltator.retrofit.SoltatorSession.saveUserProfile(activity.user);
            AppConstants.setCurrentUser(activity.user);
            AnalyticsTracker.identifyUser(CoreApplication.getUserId());
            // execute() blocks, which works here because doInBackground runs on a worker thread. A
            // non-successful roles reply is skipped and does not fail the login.
            retrofit2.Response rolesResponse = activity.apiService.getUserRoles(CoreApplication.getUserId()).execute();
            if (rolesResponse.isSuccessful()) {
                SettingsBaseFragment.saveUserRoles((List) rolesResponse.body());
            }
            CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
            io.AnalyticsTracker.SignInMethod emailSignInMethod = io.AnalyticsTracker.SignInMethod.EMAIL;
            io.AnalyticsTracker.trackSignInMethod(emailSignInMethod);
            AnalyticsTracker.logLogin(emailSignInMethod);
            success = Boolean.TRUE;
        } catch (Exception e) {
            success = Boolean.FALSE;
        }
        return success;
    }

    @Override
    public void onPostExecute(Boolean success) {
        // FALSE shows the error dialog here, on the main thread.
        if (success) {
            MagicLinkActivity activity_ = activity;
            int classInit = MagicLinkActivity.CLASS_INIT;
            AppPreferenceWriter.savePreference(CoreApplication.instance, "profile_modified", true);
            AppPreferenceWriter.savePreference(CoreApplication.instance, "fresh_intallation", false);
            // When the activity asks for a password change, the user stays on this screen and is
            // asked by dialog. Both buttons use one listener class, told apart by the numbers 1
            // and 2.
            if (activity_.askToChangePassword) {
                // The wine data download is queued only on this branch.
                DownloadUserWineDataWorker.enqueueDownload();
                io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "Welcome back");
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity_);
                String title = activity_.getString(R.string.magic_link_change_password_title, activity_.user.first_name);
                dialogBuilder.setTitle(title);
                dialogBuilder.setMessage(R.string.magic_link_change_password_message);
                dialogBuilder.setPositiveButton(R.string.yes, new MagicLinkBannerClickListener(activity_, 1));
                dialogBuilder.setNegativeButton(R.string.magic_link_change_password_negative, new MagicLinkBannerClickListener(activity_, 2));
                dialogBuilder.show();
            } else {
                // Otherwise the home screen opens before this activity finishes.
                AppConstants.openHome(activity_);
                activity_.supportFinishAfterTransition();
            }
        } else {
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            dialogBuilder.setTitle(R.string.oops_error);
            dialogBuilder.setMessage(R.string.something_went_wrong_please_try_again_later);
            dialogBuilder.setPositiveButton(android.R.string.ok, DialogButtonListener.DISMISS_ONE);
            // Dismissing the error dialog, by the OK button or in any other way, passes control to
            // a listener built around this task.
            ActivityDismissListener dialogDismissListener = new ActivityDismissListener(this);
            dialogBuilder.setOnDismissListener(dialogDismissListener);
            dialogBuilder.show();
        }
    }
}
