/*
 * Click handler for ChangePasswordActivity whose mode picks the action: 0 clears the password
 * field, 1 clears the repeat field, and any other value moves focus to the password field.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

public final class ChangePasswordFieldClickListener implements View.OnClickListener {
    public final int mode;
    public final ChangePasswordActivity activity;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.activity.passwordField.setText("");
                // INVISIBLE rather than GONE keeps the button's layout space, so surrounding views
                // keep their positions when the text is cleared.
                this.activity.clearPasswordButton.setVisibility(View.INVISIBLE);
                return;
            case 1:
                this.activity.repeatPasswordField.setText("");
                this.activity.clearRepeatPasswordButton.setVisibility(View.INVISIBLE);
                return;
            default:
                ChangePasswordActivity changePasswordActivity = this.activity;
                changePasswordActivity.passwordField.requestFocus();
                // performClick after requestFocus also runs the field's own click listener and
                // sends its accessibility click event.
                changePasswordActivity.passwordField.performClick();
                return;
        }
    }

    public ChangePasswordFieldClickListener(ChangePasswordActivity changePasswordActivity, int i) {
        this.mode = i;
        this.activity = changePasswordActivity;
    }
}
