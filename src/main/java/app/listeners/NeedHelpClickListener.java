/*
 * Debounced handler for the create-account Need help button: it logs an analytics event, then
 * opens help page 1 when the status text reads the already-registered message, and the contact
 * form otherwise.
 */
package app.listeners;

import android.view.View;

import app.core.DebouncedClickListener;
import app.support2.SupportNavigator;

import com.soltator.activities.CreateNewAccountActivity;

import io.AnalyticsTracker;

import soltator.web.app.R;

public class NeedHelpClickListener extends DebouncedClickListener {
    public final CreateNewAccountActivity activity;

    public NeedHelpClickListener(CreateNewAccountActivity activity, long duration) {
        super(duration);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_NEED_HELP);

        // Compared against the localized string resource, so the check follows the app's current
        // language.
        if (activity.emailRegisteredText.getText().equals(activity.getString(R.string.email_already_registered))) {
            SupportNavigator.openHelpPage(activity, 1);
        } else {
            SupportNavigator.openContactForm(activity);
        }
    }
}
