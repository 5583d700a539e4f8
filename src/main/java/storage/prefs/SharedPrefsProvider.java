/*
 * PrefsProvider backed by Android SharedPreferences, opened by name when the instance is created.
 */
package storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class SharedPrefsProvider implements PrefsProvider {

    public final SharedPreferences prefs;

    public SharedPrefsProvider(@NonNull Context context, @NonNull String name) {

        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
