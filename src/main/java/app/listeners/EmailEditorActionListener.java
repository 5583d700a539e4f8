/*
 * Checks the email typed into the password-reset screen when the keyboard action fires, then
 * either sends the reset request or shows an error dialog.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.NewPasswordActivity;

import soltator.web.app.R;

public class EmailEditorActionListener implements TextView.OnEditorActionListener {

    public final NewPasswordActivity activity;

    public EmailEditorActionListener(NewPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * The text is trimmed before the check, so spaces around an otherwise valid address do not
     * reject it. The dialog's title and message both come from string resources.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // if valid email id then send the password reset
        if (NewPasswordActivity.isValidEmail(activity, activity.emailEditText.getText()
                .toString()
                .trim())) {
            activity.sendPasswordReset();
        } else {
            // else show an error dialog
            String title = activity.getResources().getString(R.string.app_name);
            String message = activity.getResources().getString(R.string.please_enter_valid_email_id);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(activity.getResources().getString(R.string.dialog_ok), new NewPasswordDismissDialogListener(activity));
            // The dialog's OK button is wired to NewPasswordDismissDialogListener for this activity.
            builder.create().show();
        }
        // Returning false leaves the event unconsumed, so the editor's default handling for the
        // action also runs.
        return false;
    }
}
