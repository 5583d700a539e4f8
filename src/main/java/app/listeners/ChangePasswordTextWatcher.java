/*
 * Keeps a change-password screen's done action and clear button in step with whether the password
 * field holds any text.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

public class ChangePasswordTextWatcher implements TextWatcher
{
    public final ChangePasswordActivity activity;

    public ChangePasswordTextWatcher(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Until the done menu item exists, nothing is updated, not even isSubmitting.
        if (this.activity.doneMenuItem != null)
        {
            this.activity.isSubmitting = false;

            // Any non-empty text, even spaces, counts, and the done item is then enabled only if
            // isLoaded is set. Empty text always disables it and hides the clear button while
            // keeping its space in the layout.
            if (this.activity.passwordField.getText().toString().length() > 0)
            {
                this.activity.isSubmitting = true;

                this.activity.doneMenuItem.setEnabled(this.activity.isLoaded);
                this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
            }
            else
            {
                this.activity.doneMenuItem.setEnabled(false);
                this.activity.clearPasswordButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {}
}
