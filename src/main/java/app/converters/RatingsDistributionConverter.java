/*
 * Room converter that rebuilds a RatingsDistribution from its stored JSON with a fresh Gson. It
 * offers only the reading direction, and a null column gives null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.RatingsDistribution;

import java.lang.reflect.Type;

public class RatingsDistributionConverter {

    @TypeConverter public RatingsDistribution fromJson(String ratingsDistribution) {
        if (ratingsDistribution != null) {
            Class<RatingsDistribution> ratingsDistributionClass = RatingsDistribution.class;
            // Wrapping a non-primitive class is a no-op, so this just casts Gson's result to
            // RatingsDistribution.
            return Primitives.wrap(ratingsDistributionClass).cast(
                new Gson().fromJson(ratingsDistribution, (Type) ratingsDistributionClass));
        }
        return null;
    }

}
