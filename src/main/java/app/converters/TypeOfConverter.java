/*
 * Reads a TypeOf from its constant name; null gives null, and an unknown name throws
 * IllegalArgumentException.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.vivinomodels.TypeOf;

public class TypeOfConverter {

    @TypeConverter
    public TypeOf fromName(String typeOf) {
        if (typeOf != null) {
            return TypeOf.valueOf(typeOf);
        }
        return null;
    }
}
