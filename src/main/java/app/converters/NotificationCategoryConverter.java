/*
 * Stores a NotificationCategory by its constant name. Reading upper-cases the text first, and null
 * or unrecognized text becomes NONE.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.othermodels.NotificationCategory;

public class NotificationCategoryConverter {

    @TypeConverter
    public String toName(NotificationCategory category) {
        // The category must be non-null, because name() is called on it directly.
        return category.name();
    }

    @TypeConverter
    public NotificationCategory fromName(String name) {
        if (name != null) {
            try {
                // Upper-casing lets a stored "none" match NONE; a name matching no constant is
                // caught and ends in NONE.
                return NotificationCategory.valueOf(name.toUpperCase());
            } catch (IllegalArgumentException ignored) {
            }
        }
        return NotificationCategory.NONE;
    }

}
