/*
 * Room converter that stores a RequestStatusType as its constant name and reads it back; null maps
 * to null both ways.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.othermodels.RequestStatusType;

public class RequestStatusTypeConverter {

    @TypeConverter
    public String toName(RequestStatusType type) {
        return type == null ? null : type.name();
    }

    @TypeConverter
    public RequestStatusType fromName(String name) {
        if (name != null) {
            // An unknown name throws IllegalArgumentException.
            return RequestStatusType.valueOf(name);
        }
        return null;
    }

}
