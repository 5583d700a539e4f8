/*
 * Shows the drinking-window dialog for a fixed minimum and maximum on the owner LogAdapter's
 * activity, then records an analytics event for the button press.
 */
package app.click;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.dialogfragments.DrinkingWindowDialogFragment;

import io.AnalyticsTracker;

public final class DrinkingWindowClickListener implements View.OnClickListener {
    public final LogAdapter fragment;
    public final int minValue;
    public final int maxValue;

    @Override
    public final void onClick(View view) {
        LogAdapter my_log_adapter = this.fragment;
        int min_value = this.minValue;
        int max_value = this.maxValue;
        FragmentManager f = my_log_adapter.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction v2d = f.beginTransaction();
        // An older dialog under the same tag is removed in the same transaction, so a second tap
        // replaces it instead of stacking a second copy.
        Fragment prev = my_log_adapter.activity.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
        if (prev != null) {
            v2d.remove(prev);
        }
        // With the transaction on the back stack, pressing back pops it and dismisses the dialog.
        v2d.addToBackStack(null);
        DrinkingWindowDialogFragment.newInstance(min_value, max_value).show(v2d, "DrinkingWindowDialogFragment");
        // The event is tracked only after show has committed the transaction.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
    }

    public DrinkingWindowClickListener(LogAdapter my_log_adapter, int min_value, int max_value) {
        this.fragment = my_log_adapter;
        this.minValue = min_value;
        this.maxValue = max_value;
    }
}
