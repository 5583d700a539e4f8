/*
 * Room type converter that stores an ActivityVerb as its enum constant name and reads it back by
 * that name; null stays null in both directions.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.othermodels.ActivityVerb;

public class ActivityVerbConverter {

    @TypeConverter
    public String toName(ActivityVerb activityVerb) {
        return activityVerb == null ? null : activityVerb.name();
    }

    @TypeConverter
    public ActivityVerb fromName(String name) {
        if (name != null) {
            // A name that matches no constant makes valueOf throw IllegalArgumentException.
            return ActivityVerb.valueOf(name);
        }
        return null;
    }
}
