/*
 * Reads a MatchStatus from its constant name; a null column becomes MatchStatus.None rather than
 * null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.othermodels.MatchStatus;

public class MatchStatusConverter {

    @TypeConverter
    public MatchStatus fromName(String name) {
        if (name != null) {
            // An unknown name throws IllegalArgumentException from valueOf.
            return MatchStatus.valueOf(name);
        }
        return MatchStatus.None;
    }

}
