/*
 * Room converter that stores a UserVisibility as its constant name and reads it back; null maps to
 * null both ways.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.othermodels.UserVisibility;

public class UserVisibilityConverter {

    @TypeConverter
    public String toName(UserVisibility visibility) {
        return visibility == null ? null : visibility.name();
    }

    @TypeConverter
    public UserVisibility fromName(String name) {
        if (name != null) {
            // An unknown name throws IllegalArgumentException.
            return UserVisibility.valueOf(name);
        }
        return null;
    }

}
