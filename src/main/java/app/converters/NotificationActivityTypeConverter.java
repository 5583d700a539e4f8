/*
 * Maps NotificationActivityType to and from its constant name and substitutes NONE for null in
 * both directions, so toName always returns a name.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.othermodels.NotificationActivityType;

public class NotificationActivityTypeConverter {

    @TypeConverter
    public String toName(NotificationActivityType type) {
        return type == null ? NotificationActivityType.NONE.name() : type.name();
    }

    @TypeConverter
    public NotificationActivityType fromName(String name) {
        if (name != null) {
            // An unknown name throws IllegalArgumentException rather than falling back to NONE.
            return NotificationActivityType.valueOf(name);
        }
        return NotificationActivityType.NONE;
    }

}
