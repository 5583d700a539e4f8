/*
 * Puts one JSON field's string under a preference key in the editor without committing it, and
 * returns the JSON string named by the second key; org.json's optString yields an empty string for
 * a missing field.
 */
package app.dispatch3;

import android.content.SharedPreferences;

import org.json.JSONObject;

public final class PrefsHelper {

        public static String saveAndGet(JSONObject json, String key, SharedPreferences.Editor editor, String prefKey1, String prefKey2) {
            editor.putString(prefKey1, json.optString(key));

            return json.optString(prefKey2);
        }
}
