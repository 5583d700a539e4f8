/*
 * Binds a preference key to a provider and a Converter, so a typed value can be stored as a string
 * under that key.
 */
package storage.prefs;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

public class PreferenceEntry<T> {

    public final PrefsProvider provider;
    public final Converter<T> converter;
    public final String key;

    public PreferenceEntry(@NonNull PrefsProvider provider,
                           @NonNull Converter<T> converter,
                           @NonNull String key) {
        this.provider = provider;
        this.converter = converter;
        this.key = key;
    }

    /**
     * Serializes with the converter and writes with apply(), which updates memory at once and
     * saves to disk in the background. The cast throws ClassCastException if the provider is any
     * other kind.
     */
    @SuppressLint("CommitPrefEdits")
    public void save(T value) {
        // Only the SharedPreferences-backed provider exposes the preferences to write to
        ((SharedPrefsProvider) provider)
                .prefs
                .edit()
                .putString(key, converter.serialize(value))
                .apply();
    }
}
