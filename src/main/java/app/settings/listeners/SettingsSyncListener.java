/*
 * Preference change listener that, for a signed-in user, flags an upload when any key from a fixed
 * list of profile and account settings changes and queues SendSettingsWorker. A static
 * suppressSync switch mutes every instance while settings are written internally.
 */
package app.settings.listeners;

import android.content.SharedPreferences;

import androidx.work.ExistingWorkPolicy;

import app.listeners.WorkDataFactory;

import com.soltator.CoreApplication;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendSettingsWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Marks settings as needing upload when one of the synced keys changes and queues the upload at
 * once, before a refresh of the profile (the profile page's, on its return) can overwrite them.
 */
public class SettingsSyncListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Keys whose change triggers an upload; changes to any other key are ignored.
     */
    public static List<String> syncedKeys;
    /**
     * Static, so setting it mutes both the change callback and syncSettings on every instance.
     */
    public static boolean suppressSync;
    /**
     * Set by the first synced change and not cleared in this class, so later syncSettings calls
     * keep queueing uploads.
     */
    public boolean pendingSync;

    static {
        SettingsSyncListener.syncedKeys = new ArrayList<String>();
        SettingsSyncListener.syncedKeys.addAll(Arrays.asList("localeCode", "pref_key_logo", "pref_key_alias", "pref_key_first_name", "pref_key_last_name", "pref_key_bio", "pref_key_website", "pref_key_country", "pref_key_state", "prefs_fb_autofollow_friends", "pref_key_activity_visibility"));
    }

    public void syncSettings() {
        if (SettingsSyncListener.suppressSync) {
            return;
        }
        if (this.pendingSync) {
            // REPLACE keeps a single pending job in queue_settings, so rapid edits collapse into
            // one upload.
            ConnectedWorker.enqueue("queue_settings", WorkDataFactory.createWorkData(new HashMap<>()), SendSettingsWorker.class, ExistingWorkPolicy.REPLACE);
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String str) {
        if (SettingsSyncListener.suppressSync) {
            return;
        }
        // Changes are ignored while the user id is zero or below.
        if (CoreApplication.getUserId() <= 0L) {
            return;
        }
        if (SettingsSyncListener.syncedKeys.contains(str)) {
            this.pendingSync = true;
            if ("pref_key_country".equals(str)) {
                // Changing the country clears the stored state; sync is muted around that write so
                // a pref_key_state change arriving during it returns early, and the single upload
                // below covers both.
                SettingsSyncListener.suppressSync = true;
                CoreApplication.instance.getPreferences().edit().remove("pref_key_state").apply();
                SettingsSyncListener.suppressSync = false;
            }
            syncSettings();
        }
    }
}
