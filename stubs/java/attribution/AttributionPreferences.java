// Stand-in for the app's attribution SDK (not served), not the real one.
package attribution;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences file, where links wait until the SDK starts. */
public class AttributionPreferences {
    private final SharedPreferences preferences;

    public AttributionPreferences(Context context) {
        preferences = context.getSharedPreferences("attribution_preferences", Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
