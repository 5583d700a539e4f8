/*
 * Enables the Next menu item only while both the email and password fields hold text, rechecking
 * after every edit to a watched field.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;

import com.soltator.activities.CreateNewAccountActivity;

public class CreateAccountTextWatcher implements TextWatcher {

    public final CreateNewAccountActivity activity;

    public CreateAccountTextWatcher(CreateNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Email is checked first; an empty email disables Next whatever the password holds.
        if (activity.emailInput.getText().toString().length() > 0) {
            // While nextMenuItem is null, no enabled state is set at all; the check runs again on
            // the next edit.
            if (activity.nextMenuItem != null) {
                if (activity.passwordInput.getText().length() > 0) {
                    activity.nextMenuItem.setEnabled(true);
                } else {
                    activity.nextMenuItem.setEnabled(false);
                }
            }
        } else {
            MenuItem nextMenuItem = activity.nextMenuItem;
            if (nextMenuItem != null) {
                nextMenuItem.setEnabled(false);
            }
        }
    }
}
