/*
 * Reads a Source from its constant name; null or unknown names yield null instead of an exception.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.vivinomodels.Source;

public class SourceConverter {

    @TypeConverter
    public Source fromName(String sourceName) {
        if (sourceName != null) {
            try {
                return Source.valueOf(sourceName);
            } catch (Exception ignored) {}
        }
        return null;
    }
}
