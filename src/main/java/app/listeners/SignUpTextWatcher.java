/*
 * Enables the sign-up screen's next menu item only when the password field holds any text and the
 * email field holds text other than whitespace. In every other case it is disabled. When no menu
 * item is set, the change is ignored.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.CreateNewAccountActivity;

public class SignUpTextWatcher implements TextWatcher {

    public final CreateNewAccountActivity activity;

    public SignUpTextWatcher(CreateNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start,
                                  int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s,
                              int start,
                              int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The password length is checked without trimming, so a password of only spaces still
        // counts. The email is trimmed before its check.
        if (activity.passwordInput.getText().length() > 0) {
            if (activity.nextMenuItem != null) {
                if (activity.emailInput.getText().toString().trim().length() > 0) {
                    activity.nextMenuItem.setEnabled(true);
                } else {
                    activity.nextMenuItem.setEnabled(false);
                }
            }
        } else {
            if (activity.nextMenuItem != null) {
                activity.nextMenuItem.setEnabled(false);
            }
        }
    }
}
