package app.listeners;

import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.activities.TrackingOverviewActivity;

/**
 * Shared listener with no state that saves the tracking switch state.
 */
public final class TrackingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final TrackingSwitchListener INSTANCE = new TrackingSwitchListener();

    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Written with the application context under "pref_is_tracking_enabled", so the listener
        // holds no reference to an activity.
        AppPreferenceWriter.savePreference(CoreApplication.appContext, "pref_is_tracking_enabled", isChecked);
    }
}
