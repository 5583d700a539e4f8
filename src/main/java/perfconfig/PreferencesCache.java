package perfconfig;

import android.content.SharedPreferences;

/**
 * The performance settings, read from their own shared preferences once a context is known.
 */
public class PreferencesCache {
    public SharedPreferences sharedPreferences;
}
