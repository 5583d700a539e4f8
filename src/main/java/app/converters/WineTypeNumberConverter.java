/*
 * Stores a WineType as its number() and reads it back through Gson, using UNKNOWN for a null
 * column or a number Gson maps to null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.WineType;

public class WineTypeNumberConverter {

    @TypeConverter
    public Integer toNumber(WineType wineType) {
        // wineType must be non-null, because number() is called on it directly.
        return wineType.number();
    }

    @TypeConverter
    public WineType fromNumber(Integer wineTypeNumber) {
        if (wineTypeNumber != null) {
            // The integer's text, such as 4 turned into "4", is parsed by Gson.
            WineType wineType = new Gson().fromJson(wineTypeNumber.toString(), WineType.class);
            return wineType == null ? WineType.UNKNOWN : wineType;
        }
        return WineType.UNKNOWN;
    }
}
