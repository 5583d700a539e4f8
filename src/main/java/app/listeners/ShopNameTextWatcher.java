/*
 * Keeps the add-shop form controls in step with the name field after each edit.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class ShopNameTextWatcher implements TextWatcher {

    public final AddOnlineShopActivity activity;

    public ShopNameTextWatcher(AddOnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable sEditable) {
        // Any edit to the name hides the URL field's clear button, so only the field being edited
        // shows one.
        activity.urlClearButton.setVisibility(View.GONE);
        // The trimmed length decides. A name of three blanks trims to length zero, which keeps the
        // add menu item disabled and the clear button hidden.
        if (activity.nameField.getText().toString().trim().length() > 0) {
            activity.addMenuItem.setEnabled(true);
            // this line shows the clear button of the name field
            activity.nameClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.addMenuItem.setEnabled(false);
            activity.nameClearButton.setVisibility(View.GONE);
        }
    }
}
