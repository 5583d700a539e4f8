/*
 * Room reads a stored enum name back as its ObjectTypeId constant.
 */
package converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

public class ObjectTypeIdConverter {

    @TypeConverter
    public ObjectTypeId fromName(String value) {
        if (value != null) {
            // A name matching no constant throws IllegalArgumentException.
            return ObjectTypeId.valueOf(value);
        }
        return null;
    }
}
