/*
 * Email counterpart of the device delivery toggle: it records the new email flag on the
 * Notification and queues the settings worker with the previous email value and both current
 * flags.
 */
package app.settings.listeners;

import androidx.preference.Preference;

import com.soltator.jsonModels.Notification;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.workers.SendNotificationsSettingsWorker;

import crash.CrashReporter;

public class DeliverEmailChangeListener implements Preference.OnPreferenceChangeListener {
    /** Notification whose mail option to change. */
    public final Notification notification;

    public DeliverEmailChangeListener(SettingsBaseFragment parent, Notification notification) {
        this.notification = notification;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            final boolean newEmailValue = (Boolean) newValue;
            // Captured before the setter, so e.g. unchecking a checked box passes old true while
            // isDeliverEmail() already returns false.
            final boolean oldEmailValue = notification.isDeliverEmail();
            notification.setDeliverEmail(newEmailValue);

            SendNotificationsSettingsWorker.enqueueSettings(preference.getKey(), oldEmailValue, notification.getGroupId(), notification.getTypeId(),
                    notification.isDeliverEmail(), notification.isDeliverDevice());
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        // Returning true lets the preference store the new value even when the catch ran.
        return true;
    }
}
