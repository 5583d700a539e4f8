package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.AddPlaceActivity;

/** Allows saving the new place once it has a name, a category and a marker on the map. */
public class NameTextWatcher implements TextWatcher {
    public final AddPlaceActivity activity;

    public NameTextWatcher(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.saveMenuItem != null) {
            activity.saveMenuItem.setEnabled(s.toString().trim().length() > 0
                    && activity.categoryButton.getText().toString().trim().length() > 0 && activity.markerPlaced);
        }
    }
}
