/*
 * Handles the buttons on SignInActivity, chosen by mode. Mode 0 opens account creation and mode 1
 * opens password reset. Mode 2 starts a Facebook login, and any other mode starts a Google
 * sign-in. The two login paths first check connectivity and show the login error when offline.
 * Before handing off, they disable the sign-in menu item and show progress so the user cannot
 * repeat the tap.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.SignInActivity;

import java.util.Objects;

import app.support2.AppConstants;
import app.support2.RegistrationFlow;
import io.AnalyticsTracker;
import network.NetworkStatus;
import soltator.web.app.R;

public final class SignInClickListener implements View.OnClickListener {
    public final SignInActivity activity;
    public final int mode;

    @Override
    public final void onClick(View view) {
        // Case 1 still matches its own label even though default is written before it; default
        // covers mode 3 and any other value.
        switch (this.mode) {
            case 0:
                SignInActivity signInActivity = this.activity;
                int i = SignInActivity.DEFAULT_MODE;
                // Throws NullPointerException at once if no activity was supplied.
                Objects.requireNonNull(signInActivity);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SIGN_IN_BUTTON_NEW_ACCOUNT);
                Intent intent = new Intent(signInActivity, CreateNewAccountActivity.class);
                // with_animation is passed to the next screen, along with the Uri this activity
                // was started with.
                intent.putExtra("with_animation", true);
                intent.setData(signInActivity.getIntent().getData());
                // Request code 0 sends the account screen's result back to SignInActivity.
                signInActivity.startActivityForResult(intent, 0);
                // Slides the new screen in from the right and the old one out to the left.
                signInActivity.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
                return;
            case 2:
                SignInActivity signInActivity2 = this.activity;
                int i2 = SignInActivity.DEFAULT_MODE;
                Objects.requireNonNull(signInActivity2);
                // Offline taps are not tracked; they only show the login error.
                if (NetworkStatus.isOnline()) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SIGN_IN_BUTTON_FB);
                    // Disables the Facebook button and the menu item so a second login cannot
                    // start while the first runs.
                    signInActivity2.facebookLayout.setEnabled(false);
                    signInActivity2.progressView.setVisibility(View.VISIBLE);
                    MenuItem menuItem = signInActivity2.signInMenuItem;
                    // The menu item is null until the options menu has been created.
                    if (menuItem != null) {
                        menuItem.setEnabled(false);
                    }
                    // Hides the keyboard for the email field before control leaves for the
                    // external login.
                    AppConstants.hideKeyboard(signInActivity2.getBaseContext(), signInActivity2.emailInput.getEditText());
                    signInActivity2.loginWithFacebook(true, false);
                    return;
                }
                signInActivity2.showLoginError();
                return;
            default:
                SignInActivity signInActivity3 = this.activity;
                int i3 = SignInActivity.DEFAULT_MODE;
                Objects.requireNonNull(signInActivity3);
                // Same checks as the Facebook path, except the Facebook button stays enabled.
                if (NetworkStatus.isOnline()) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SIGN_IN_BUTTON_GOOGLE);
                    MenuItem menuItem2 = signInActivity3.signInMenuItem;
                    if (menuItem2 != null) {
                        menuItem2.setEnabled(false);
                    }
                    signInActivity3.progressView.setVisibility(View.VISIBLE);
                    AppConstants.hideKeyboard(signInActivity3.getBaseContext(), signInActivity3.emailInput.getEditText());
                    // Hands the Google sign-in flow to RegistrationFlow, passing the activity in
                    // both argument positions.
                    RegistrationFlow.getInstance().startGoogleSignIn(signInActivity3, signInActivity3);
                    return;
                }
                signInActivity3.showLoginError();
                return;
            case 1:
                SignInActivity signInActivity4 = this.activity;
                int i4 = SignInActivity.DEFAULT_MODE;
                Objects.requireNonNull(signInActivity4);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SIGN_IN_BUTTON__FORGOT_YOUR_PASSWORD);
                Intent intent2 = new Intent(signInActivity4, NewPasswordActivity.class);
                // Prefills the reset screen with the trimmed email typed so far.
                intent2.putExtra("email", signInActivity4.emailInput.getText().trim());
                // Uses startActivity, so no result comes back from password reset.
                signInActivity4.startActivity(intent2);
                signInActivity4.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
                return;
        }
    }

    /**
     * Modes 0, 1 and 2 have dedicated branches, and any other value runs the Google branch.
     */
    public SignInClickListener(SignInActivity signInActivity, int i) {
        this.mode = i;
        this.activity = signInActivity;
    }
}
