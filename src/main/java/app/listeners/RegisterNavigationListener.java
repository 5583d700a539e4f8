/*
 * Routes the register screen's two buttons: kind 0 opens account creation by email, and any other
 * kind opens the login screen. Each path logs its own analytics event and passes on the
 * ARG_FROM_PURCHASE_FLOW flag from the register screen's intent, defaulting to false when the
 * extra is absent.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.WelcomebackActivity;

import io.AnalyticsTracker;

import java.util.Objects;

public final class RegisterNavigationListener implements View.OnClickListener {
    public final int kind;
    public final RegisterActivity activity;

    public RegisterNavigationListener(RegisterActivity registerActivity, int kind) {
        this.kind = kind;
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RegisterActivity registerActivity = this.activity;
                Objects.requireNonNull(registerActivity);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.REGISTER_BUTTON_EMAIL);
                Intent intent = new Intent(registerActivity, CreateNewAccountActivity.class);
                // Copies the flag forward so the next screen knows whether registration began in
                // the purchase flow.
                intent.putExtra("ARG_FROM_PURCHASE_FLOW", registerActivity.getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
                // Started with request code 1 so the result returns to the register screen; the
                // login branch uses plain startActivity and returns none.
                registerActivity.startActivityForResult(intent, 1);
                return;
            default:
                // Held as a plain Activity, since this branch needs only Activity methods.
                Activity baseActivity = this.activity;
                Objects.requireNonNull(baseActivity);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.REGISTER_BUTTON_HAVE_ACCOUNT);
                Intent loginIntent = new Intent(baseActivity, WelcomebackActivity.class);
                loginIntent.putExtra("ARG_FROM_PURCHASE_FLOW", baseActivity.getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
                baseActivity.startActivity(loginIntent);
                return;
        }
    }
}
