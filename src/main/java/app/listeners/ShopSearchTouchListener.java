/*
 * On each touch of the shop search view, hides the URL clear button and shows the name clear
 * button only when the name field holds non-blank text.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class ShopSearchTouchListener implements View.OnTouchListener{

    public final AddOnlineShopActivity activity;

    public ShopSearchTouchListener(AddOnlineShopActivity addOnlineShopActivity) {
        activity = addOnlineShopActivity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        activity.urlClearButton.setVisibility(View.GONE);
        if(activity.nameField.getText().toString().trim().length() > 0) {
            activity.nameClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.nameClearButton.setVisibility(View.GONE);
        }
        // Returning false leaves the touch to the view's own handling, such as focus and cursor
        // placement.
        return false;
    }
}
