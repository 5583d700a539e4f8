/*
 * Room converter that reads a MatchPercentage.Status from stored JSON text with Gson. It offers
 * only the reading direction, and a null column gives null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;

import java.lang.reflect.Type;

public class MatchPercentageStatusConverter {
    @TypeConverter
    public MatchPercentage.Status fromJson(String status) {
        if (status != null) {
            final Class<MatchPercentage.Status> statusClass = MatchPercentage.Status.class;
            // The column text is parsed as JSON, not as a bare name, and Primitives.wrap leaves
            // this class unchanged for the cast.
            return Primitives.wrap(statusClass).cast(new Gson().fromJson(status, (Type) statusClass));
        }
        return null;
    }
}
