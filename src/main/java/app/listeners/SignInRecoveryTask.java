/*
 * Repairs a sign-in by merging the user with the given access token, then either moves on to the
 * upgrade screen or shows an error toast. run blocks on a synchronous Retrofit execute and on
 * Thread.sleep, so it is meant for a background thread. Its UI changes go through runOnUiThread.
 * Outcomes are tracked as APP_LOGIN_FIX analytics events with a Success or Failure result.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import errors.ErrorParser;
import retrofit2.Call;
import retrofit2.Response;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import com.soltator.CoreApplication;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.jobqueue.UserRefreshJob;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.retrofit.SoltatorSession;
import io.AnalyticsTracker;

import java.util.concurrent.TimeUnit;

import soltator.web.app.R;

public class SignInRecoveryTask implements Runnable {

    public final SignInRecoveryActivity activity;
    public final String                 accessToken;

    public SignInRecoveryTask(SignInRecoveryActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        AnalyticsTracker.AnalyticsEvent adb = AnalyticsTracker.AnalyticsEvent.APP_LOGIN_FIX;


        try {
            // mergeUser is called with the stored token and 0, and execute() waits for the HTTP
            // response on this thread.
            Call mergeCall = SoltatorSession.getInstance().getRestInterface().mergeUser(accessToken, 0);
            Response mergeResponse = mergeCall.execute();

            if (mergeResponse.isSuccessful()) {

                AnalyticsTracker.getInstance().track(adb,
                        "Flow",
                        "Registered",
                        "result",
                        "Success");
                // The user refresh is started, then the thread waits the remote-config delay,
                // which is given in seconds. For example, a tweak of 3 becomes 3000 ms.
                new UserRefreshJob().execute();

                long userResponseWaitingMillis = TimeUnit.SECONDS.toMillis(RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.oauth_fix_first_update_delay));
                Thread.sleep(userResponseWaitingMillis);
                // Remove flag to start main activity
                CoreApplication.instance.getPreferences().edit().remove("start_main_activity").apply();

                // Finishing the recovery activity after starting UpgradingActivity removes it from
                // the back stack.
                Intent intent = new Intent(activity, UpgradingActivity.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            } else {
                AnalyticsTracker.getInstance().track(adb,
                        "Flow",
                        "Registered",
                        "result",
                        "Failure");
                // With an error body, the server's message is shown if it parses, and the generic
                // oops text otherwise. The early return skips the fallback toast at the end.
                if (mergeResponse.errorBody() != null) {
                    ErrorResponse error = ErrorParser.parseError(mergeResponse);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorMessage;
                            if (error != null && error.getError() != null) {
                                errorMessage = error.getError().getMessage();
                            } else {
                                errorMessage = activity.getString(R.string.oops_error);
                            }
                            activity.progressView.setVisibility(View.GONE);
                            CoreApplication.showToast(errorMessage);
                        }
                    });
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception is tracked as a Failure and falls through to the fallback toast. This
            // includes one thrown after the merge succeeded, such as an interrupted sleep.
            Log.e("SignInRecoveryActivity", "IOException: " + e);
            AnalyticsTracker.getInstance().track(adb,
                    "Flow",
                    "Registered",
                    "result",
                    "Failure");
        }

        // Reached after an exception, or after an unsuccessful response with no error body. It
        // hides the progress view and shows the generic error string.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorMessage = activity.getString(R.string.error);
                activity.progressView.setVisibility(View.GONE);
                CoreApplication.showToast(errorMessage);
            }
        });
    }
}
