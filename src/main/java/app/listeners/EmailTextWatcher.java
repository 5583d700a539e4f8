/*
 * Keeps the send menu item and the clear button of NewPasswordActivity in step with the email
 * field after each edit. The send item is enabled only for a non-empty, valid email, and the clear
 * button shows whenever the field has text.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewPasswordActivity;

public class EmailTextWatcher implements TextWatcher {
    public final NewPasswordActivity activity;

    public EmailTextWatcher(NewPasswordActivity newPasswordActivity) {
        this.activity = newPasswordActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing happens until the send menu item exists, because the options menu may not have
        // been created yet.
        if (this.activity.sendMenuItem != null) {
            // The length test uses the raw text but validation uses the trimmed text, so input
            // made only of spaces shows the clear button while send stays disabled.
            if (this.activity.emailEditText.getText().toString().length() > 0) {
                NewPasswordActivity newPasswordActivity = this.activity;
                if (NewPasswordActivity.isValidEmail(newPasswordActivity, newPasswordActivity.emailEditText.getText().toString().trim())) {
                    this.activity.sendMenuItem.setEnabled(true);
                } else {
                    this.activity.sendMenuItem.setEnabled(false);
                }
                this.activity.clearEmailButton.setVisibility(View.VISIBLE);
                return;
            }
            // An empty field disables send and hides the clear button, keeping its layout space
            // because INVISIBLE is used.
            this.activity.sendMenuItem.setEnabled(false);
            this.activity.clearEmailButton.setVisibility(View.INVISIBLE);
        }
    }
}
