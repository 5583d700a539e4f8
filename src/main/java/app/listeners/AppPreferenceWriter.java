/*
 * Writes one boolean to the application's preferences; apply() saves in the background and reports
 * no result.
 */
package app.listeners;

import com.soltator.CoreApplication;

public final class AppPreferenceWriter {
  public static void savePreference(CoreApplication coreApplication, String key, boolean value) {
    coreApplication.getPreferences().edit().putBoolean(key, value).apply();
  }
}
