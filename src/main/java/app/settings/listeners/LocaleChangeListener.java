/*
 * When the locale preference changes, resets SyncJob state and queues a fresh SyncJob on the
 * shared job manager.
 */
package app.settings.listeners;

import android.content.SharedPreferences;

import app.models.SyncJob;

import com.soltator.CoreApplication;

public class LocaleChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        if ("localeCode".equals(s)) {
            // Any Throwable from the reset or the queueing is discarded, so it cannot surface from
            // the preference change callback.
            try {
                SyncJob.reset();
                CoreApplication.jobManager.addJobInBackground(new SyncJob());
            }
            catch (Throwable t) {}
        }
    }
}
