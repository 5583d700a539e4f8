/*
 * Stores a PairF as its two floats joined by a comma and parses them back in the same order.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.models.PairF;

public class PairFConverter {

    @TypeConverter
    public String toText(PairF pair) {
        // For example, first 1.5 and second 2.0 give "1.5,2.0".
        return pair.first + "," + pair.second;
    }

    @TypeConverter
    public PairF fromText(String text) {
        if (text != null) {
            String[] split = text.split(",");
            // "1.5,2.0" splits into 1.5 and 2.0, which go to PairF.create as first and second.
            return PairF.create(Float.parseFloat(split[0]), Float.parseFloat(split[1]));
        }
        return null;
    }
}
