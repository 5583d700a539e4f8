/*
 * Keeps the add-price screen's save menu item in step with the price field. It is enabled with an
 * add or save title while a price is entered and disabled when the field is empty. The exception
 * is a screen opened from scanning, where an empty price turns the item into an enabled skip.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.activities.AddPriceActivity;

import soltator.web.app.R;

public class PriceInputWatcher
        implements TextWatcher {

    public final AddPriceActivity activity;

    public PriceInputWatcher(AddPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start,
                                  int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s,
                              int start,
                              int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no menu item set yet there is nothing to update, so the text change is ignored.
        if (activity.saveMenuItem != null) {
            if (!TextUtils.isEmpty(activity.priceInput.getText().toString())) {
                activity.saveMenuItem.setEnabled(true);
                // Edit mode titles the item save; otherwise it reads add. The empty branch below
                // uses the same title rule.
                activity.saveMenuItem.setTitle(!activity.isEditMode
                        ? R.string.add : R.string.save);
            } else {
                activity.saveMenuItem.setEnabled(false);
                activity.saveMenuItem.setTitle(!activity.isEditMode
                        ? R.string.add : R.string.save);
                // Coming from the scan screen, an empty price can be skipped
                if (!TextUtils.isEmpty(activity.sourceScreen) &&
                        "ScannedAtActivity".
                                equalsIgnoreCase(activity.sourceScreen)) {
                    activity.saveMenuItem.setEnabled(true);
                    activity.saveMenuItem.setTitle
                            (R.string.skip);
                }
            }
        }
    }
}
