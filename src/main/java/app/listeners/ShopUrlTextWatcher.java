/*
 * Mirrors ShopNameTextWatcher for the address field after each edit.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class ShopUrlTextWatcher implements TextWatcher {

    public final AddOnlineShopActivity activity;

    public ShopUrlTextWatcher(AddOnlineShopActivity activity) {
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
        // Editing the address hides the name field's clear button.
        activity.nameClearButton.setVisibility(View.GONE);
        // Unlike the name check, the length is not trimmed, so an address of only spaces still
        // shows the clear button. The add menu item is left as it is.
        if (activity.addressField.getText().toString().length() > 0) {
            // this line shows the clear button of the address field
            activity.urlClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.urlClearButton.setVisibility(View.GONE);
        }
    }
}
