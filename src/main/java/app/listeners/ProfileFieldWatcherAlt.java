/*
 * Mirror of ProfileFieldWatcher for the first name: after any edit it reads firstNameEdit. When
 * the field is non-empty it shows the first-name clear button and hides the last-name one. When it
 * is empty it hides only the first-name button.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public class ProfileFieldWatcherAlt implements TextWatcher {

    public final NewProfileActivity activity;

    public ProfileFieldWatcherAlt(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.firstNameEdit.getText().toString().length() > 0) {
            activity.clearLastNameButton.setVisibility(View.GONE);
            activity.clearFirstNameButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearFirstNameButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
