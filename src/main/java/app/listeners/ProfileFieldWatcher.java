/*
 * Text watcher for NewProfileActivity that reads lastNameEdit after any edit and sets the clear
 * buttons. A non-empty last name shows its clear button and hides the first-name one. An empty
 * last name hides the last-name button and leaves the first-name button unchanged.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public class ProfileFieldWatcher implements TextWatcher {

    public final NewProfileActivity activity;

    public ProfileFieldWatcher(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.lastNameEdit.getText().toString().length() > 0) {
            activity.clearFirstNameButton.setVisibility(View.GONE);
            activity.clearLastNameButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearLastNameButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
