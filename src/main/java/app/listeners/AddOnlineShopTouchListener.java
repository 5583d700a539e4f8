/*
 * Keeps the clear buttons in step with touches: any touch on the attached view hides the name
 * clear button and shows the URL clear button only while the address field holds text.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopTouchListener implements View.OnTouchListener {

    public final AddOnlineShopActivity activity;

    public AddOnlineShopTouchListener(AddOnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.nameClearButton.setVisibility(View.GONE);

        if (activity.addressField.getText().toString().length() > 0)
            activity.urlClearButton.setVisibility(View.VISIBLE);
        else
            activity.urlClearButton.setVisibility(View.GONE);

        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
