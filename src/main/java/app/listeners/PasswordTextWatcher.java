/*
 * Text watcher for the change-password screen. After each edit it sets the done menu item, the
 * isLoaded flag and the clear button according to whether the repeat-password field holds any
 * text.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

public class PasswordTextWatcher implements TextWatcher {
    public final ChangePasswordActivity activity;

    public PasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ChangePasswordActivity ac = this.activity;
        // Edits made before doneMenuItem is set are ignored, and the flag and button stay as they
        // were.
        if (ac.doneMenuItem != null) {
            ac.isLoaded = false;
            if (ac.repeatPasswordField.getText().toString().length() > 0) {
                ac.isLoaded = true;
                // With text present, the item's enabled state follows isSubmitting rather than
                // being forced on, and the clear button is shown.
                ac.doneMenuItem.setEnabled(ac.isSubmitting);
                ac.clearRepeatPasswordButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the button but keeps its space in the layout.
                ac.doneMenuItem.setEnabled(false);
                ac.clearRepeatPasswordButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
