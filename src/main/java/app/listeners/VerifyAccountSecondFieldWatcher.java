/*
 * Text watcher for VerifyAccountActivity that, after each edit, updates the clear buttons and the
 * next menu item from the email field's trimmed text, whichever field it is attached to. It
 * mirrors VerifyAccountFirstFieldWatcher with the two fields swapped.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountSecondFieldWatcher implements TextWatcher {
    public final VerifyAccountActivity activity;

    public VerifyAccountSecondFieldWatcher(VerifyAccountActivity verifyAccountActivity) {
        this.activity = verifyAccountActivity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        if (this.activity.emailEdit.getText().toString().trim().length() > 0) {
            // Only one clear button shows at a time: a non-blank email hides the password clear
            // button and shows the email one.
            this.activity.clearPasswordButton.setVisibility(View.GONE);
            this.activity.clearEmailButton.setVisibility(View.VISIBLE);
            MenuItem menuItem = this.activity.nextMenuItem;
            if (menuItem != null) {
                // Next is enabled only when the password is non-blank too; for example, email
                // "a@b" with an empty password leaves it disabled.
                menuItem.setEnabled(this.activity.passwordEdit.getText().toString().trim().length() > 0);
                return;
            }
            return;
        }
        MenuItem menuItem2 = this.activity.nextMenuItem;
        if (menuItem2 != null) {
            menuItem2.setEnabled(false);
        }
        this.activity.clearEmailButton.setVisibility(View.GONE);
    }
}
