/*
 * Dispatches the two sign-in buttons on the welcome back screen by an action code. Any nonzero
 * code records the Google sign-in event, disables that layout against repeated taps, and starts
 * the sign-in. Code 0 takes the second branch, which records the Facebook event, disables its
 * layout, and logs in only when the network is available, otherwise showing an error message.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WelcomebackActivity;

import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;
import network.NetworkStatus;
import soltator.web.app.R;

public final class WelcomeBackClickListener implements View.OnClickListener {
    public final WelcomebackActivity activity;
    public final int action;

    public WelcomeBackClickListener(WelcomebackActivity welcomebackActivity, int i) {
        this.action = i;
        this.activity = welcomebackActivity;
    }

    @Override
    public final void onClick(View v) {
        final int type = action;
        if (type != 0) {
            WelcomebackActivity welcomebackActivity = this.activity;
            AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_IN_BUTTON_GOOGLE);
            welcomebackActivity.googleRegistrationLayout.setEnabled(false);
            welcomebackActivity.startGoogleSignIn();
        } else if (type != 1) {
            WelcomebackActivity welcomebackActivity2 = this.activity;
            AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_IN_BUTTON_FB);
            welcomebackActivity2.facebookRegistrationLayout.setEnabled(false);
            if (NetworkStatus.isAvailable()) {
                welcomebackActivity2.loginWithFacebook(false, true);
            } else {
                welcomebackActivity2.showErrorMessage(welcomebackActivity2.getString(R.string.internet_not_available));
            }
        }
    }
}
