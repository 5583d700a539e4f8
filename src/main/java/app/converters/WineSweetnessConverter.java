package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.WineSweetness;

/**
 * Reads a WineSweetness from a stored integer by letting Gson parse the number's text.
 */
public class WineSweetnessConverter {
    @TypeConverter @SuppressWarnings("TryWithIdenticalCatches")
    public WineSweetness fromNumber(Integer sweetnessNumber) {
        WineSweetness obj;
        try {
            // A null input fails on toString, and that exception, like any other, is caught below,
            // so null or unparsable input gives null.
            obj = new Gson().fromJson(sweetnessNumber.toString(), WineSweetness.class);
        } catch (NumberFormatException e) {
            obj = null;
        } catch (Exception e) {
            obj = null;
        }
        return obj;
    }
}
