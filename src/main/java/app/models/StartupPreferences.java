/*
 * Each construction saves the start_main_activity preference as true through AppPreferenceWriter,
 * using the shared CoreApplication context.
 */
package app.models;

import app.listeners.AppPreferenceWriter;

import com.soltator.CoreApplication;

public class StartupPreferences {
    public StartupPreferences() {
        AppPreferenceWriter.savePreference(CoreApplication.context, "start_main_activity", true);
    }
}
