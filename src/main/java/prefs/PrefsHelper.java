/*
 * Writes one boolean preference through an editor applied without waiting; setBoolean only
 * forwards to putBoolean.
 */
package prefs;

import android.content.SharedPreferences;

/** One-line writes of a single preference. */
public class PrefsHelper {
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(SharedPreferences preferences, String key, boolean value) {
        putBoolean(preferences, key, value);
    }
}
