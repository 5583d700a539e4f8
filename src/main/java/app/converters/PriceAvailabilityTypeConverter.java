/*
 * Room converter that stores a PriceAvailabilityType by its constant name and reads it back; a
 * null column reads as null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

public class PriceAvailabilityTypeConverter {

    @TypeConverter
    public String toName(PriceAvailabilityType availabilityType) {
        // The value must be non-null, because name() is called on it directly.
        return availabilityType.name();
    }

    @TypeConverter
    public PriceAvailabilityType fromName(String name) {
        if (name != null) {
            // An unknown name throws IllegalArgumentException.
            return PriceAvailabilityType.valueOf(name);
        }
        return null;
    }
}
