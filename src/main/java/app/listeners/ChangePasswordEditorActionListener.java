/*
 * Editor action listener for ChangePasswordActivity that submits the password change on any IME
 * action, whatever the mode value.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.ChangePasswordActivity;

public final class ChangePasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final ChangePasswordActivity activity;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (this.mode) {
            case 0:
                this.activity.submitPasswordChange();
                // Returning false leaves the action unconsumed, so TextView's default handling for
                // it still runs.
                return false;
            default:
                this.activity.submitPasswordChange();
                return false;
        }
    }

    public ChangePasswordEditorActionListener(ChangePasswordActivity changePasswordActivity, int i) {
        this.mode = i;
        this.activity = changePasswordActivity;
    }
}
