package app.support2;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import soltator.web.app.R;

/**
 * The short "confirmed" note shown over a success screen once an order or a club subscription
 * went through.
 */
public class ConfirmationPresenter {

    public Snackbar create(Activity activity, View container, boolean longDuration) {
        return Snackbar.make(container, activity.getString(R.string.order_status_confirmed), longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
    }
}
