/*
 * Room reads a stored enum name back as its WinePreferenceGroup constant; null stays null.
 */
package converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;

public class WinePreferenceGroupConverter {

    @TypeConverter
    public WinePreferenceGroup fromName(String value) {
        if (value != null) {
            // An unknown name throws IllegalArgumentException.
            return WinePreferenceGroup.valueOf(value);
        }
        return null;
    }
}
