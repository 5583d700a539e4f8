/*
 * Reacts to the user toggling device delivery for one notification type. It updates the in-memory
 * Notification and then queues a settings worker with the preference key, the group and type ids,
 * the previous device value and both current delivery flags.
 */
package app.settings.listeners;

import androidx.preference.Preference;

import com.soltator.jsonModels.Notification;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.workers.SendNotificationsSettingsWorker;

import crash.CrashReporter;

/**
 * Listener used for changing notification preference for the delivery on device option.
 */
public class DeliverDeviceChangeListener implements Preference.OnPreferenceChangeListener {
    /** Notification to change the delivery on device option of. */
    public final Notification notification;

    public DeliverDeviceChangeListener(SettingsBaseFragment parent, Notification notification) {
        this.notification = notification;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            // A null or non-Boolean value throws here before anything changes; the catch records
            // it and the method still returns true.
            final boolean newDeviceValue = (Boolean) newValue;
            // Read before the setter so the worker gets the prior value; e.g. switching on sends
            // old false and device true, with the email flag unchanged.
            final boolean oldDeviceValue = notification.isDeliverDevice();
            notification.setDeliverDevice(newDeviceValue);

            SendNotificationsSettingsWorker.enqueueSettings(preference.getKey(),
                    oldDeviceValue,
                    notification.getGroupId(),
                    notification.getTypeId(),
                    notification.isDeliverEmail(),
                    notification.isDeliverDevice());

        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        return true;
    }
}
