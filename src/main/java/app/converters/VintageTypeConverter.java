/*
 * Reads a VintageType from a stored integer by letting Gson parse the number's text, so 2 is
 * parsed from "2". Null stays null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.VintageType;

public class VintageTypeConverter {
    @TypeConverter
    public VintageType fromNumber(Integer vintageTypeNumber) {
        return vintageTypeNumber != null
               ? new Gson().fromJson(vintageTypeNumber.toString(), VintageType.class)
               : null;
    }
}
