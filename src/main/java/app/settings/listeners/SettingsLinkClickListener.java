/*
 * Preference click handler shared by the settings links. A kind number chosen at construction
 * selects the web page to open, with the session's country code appended, and any other value
 * shares the app instead.
 */
package app.settings.listeners;

import androidx.preference.Preference;

import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsBaseFragment;

import io.AnalyticsTracker;

import app.navigation.ActivityNavigator;

public final class SettingsLinkClickListener
implements Preference.OnPreferenceClickListener {
    /**
     * By the page each branch opens: 0 terms, 1 privacy, 2 content, 3 ranking, 4 terms of sale;
     * any other value shares the app.
     */
    public final int kind;
    public final SettingsBaseFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 4: {
                // The country code goes in as a query parameter, e.g. country=FR; a null code
                // would be concatenated as the text "null".
                this.fragment.openUrl("https://www.app.example/terms-of-sale?country=" + SoltatorSession.getCountryCode());
                // Every branch returns true, marking the click as handled.
                return true;
            }
            case 3: {
                this.fragment.openUrl("https://www.app.example/ranking?country=" + SoltatorSession.getCountryCode());
                return true;
            }
            case 2: {
                this.fragment.openUrl("https://www.app.example/content?country=" + SoltatorSession.getCountryCode());
                return true;
            }
            case 1: {
                this.fragment.openUrl("https://www.app.example/privacy?country=" + SoltatorSession.getCountryCode());
                return true;
            }
            case 0: {
                this.fragment.openUrl("https://www.app.example/terms?country=" + SoltatorSession.getCountryCode());
                return true;
            }
            default: {
                // The share is tracked first, then the fragment's current activity is handed to
                // the navigator.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SETTINGS_SHARE_APP);
                ActivityNavigator.shareApp(this.fragment.getActivity());
                return true;
            }
        }
    }

    public SettingsLinkClickListener(SettingsBaseFragment settingsBaseFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsBaseFragment;
    }

}
