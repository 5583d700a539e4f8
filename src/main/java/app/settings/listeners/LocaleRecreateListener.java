/*
 * Applies a new app language as soon as the locale preference changes. It queues the language as a
 * setting, sets the locale on the activity, clears a MainActivity's incoming intent data, empties
 * the AdventureManager cache, queues a LocaleChangedJob, and finally recreates the activity so its
 * views are rebuilt under the new locale.
 */
package app.settings.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.workers.UpdateSettingsWorker;

import adventure.AdventureManager;

import java.util.Locale;

import locale.LocaleProvider;

import app.jobs.LocaleChangedJob;

public class LocaleRecreateListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public static final String TAG = LocaleRecreateListener.class.getSimpleName();
    public final FragmentActivity activity;

    public LocaleRecreateListener(final AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        if ("localeCode".equals(s)) {
            // Codes are language or language_region; e.g. "pt_BR" splits into "pt" and "BR" and
            // sets both, while "fr" sets the language only. With no stored value the device
            // language is used.
            final String s2 = sharedPreferences.getString(s, Locale.getDefault().getLanguage());
            final String[] split = s2.split("_");
            // Only the language part is queued as the setting, so a region is never sent.
            UpdateSettingsWorker.enqueueSetting("language", split[0]);
            if (split.length == 2) {
                new Locale.Builder().setLanguage(split[0]).setRegion(split[1]);
                LocaleProvider.getInstance().setLocale(this.activity, split[0], split[1]);
            }
            else {
                LocaleProvider.getInstance().setLanguage(this.activity, split[0]);
            }
            final Activity activity = this.activity;
            // Clearing the data first keeps the recreated MainActivity from handling the same data
            // URI again.
            if (activity instanceof MainActivity && activity.getIntent().getData() != null) {
                this.activity.getIntent().setData(null);
            }
            final AdventureManager adventureManager = AdventureManager.getInstance();
            // Cleared under the manager's monitor so this write cannot interleave with other code
            // that locks the same instance.
            synchronized (adventureManager) {
                adventureManager.cache.clear();
            }
            CoreApplication.jobManager.addJobInBackground(new LocaleChangedJob());
            Log.w(LocaleRecreateListener.TAG, "This will fuck with any test as they do not expect the activity to get re-created.");
            // Recreate runs last, after the locale is set and cached state cleared, so the rebuilt
            // activity starts from the new language.
            this.activity.recreate();
        }
    }
}
