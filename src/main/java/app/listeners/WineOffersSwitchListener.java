package app.listeners;

import android.widget.CompoundButton;

import com.soltator.activities.NewProfileActivity;

import io.AnalyticsTracker;

/**
 * Shared listener with no state that reports each change of the wine-offers switch to analytics.
 */
public final class WineOffersSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final WineOffersSwitchListener INSTANCE = new WineOffersSwitchListener();

    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int marker = NewProfileActivity.INIT_MARKER;
        // The new state is sent under the "selected" key. Nothing is stored locally.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.NEW_PROFILE_SWITCH_RECEIVE_WINE_OFFERS, "selected", isChecked);
    }
}
