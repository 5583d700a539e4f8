/*
 * Converts a list of WineType to and from a comma-joined string. Writing first expands each type
 * through WineTypeExpander into one new list, then passes that list to ListConverter's sorted
 * join. Reading splits the string and turns each token into a WineType, taking either a number
 * that Gson parses or an enum constant name.
 */
package app.converters;

import android.text.TextUtils;
import android.util.Log;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.WineType;

import app.listeners.WineTypeExpander;

import java.util.ArrayList;

public class WineTypeListConverter extends ListConverter {

    @Override
    @TypeConverter
    public String joinSorted(ArrayList wineTypes) {
        // Stays null for an empty input, and the parent join turns null into an empty string.
        ArrayList<WineType> expandedWineTypes = null;
        // wineTypes must be non-null, because isEmpty is called on it directly.
        if (!wineTypes.isEmpty()) {
            expandedWineTypes = new ArrayList<>();
            for (WineType wineType : (ArrayList<WineType>) wineTypes) {
                // Each type's expansion is appended to the same list, and that combined list is
                // what gets sorted and joined.
                WineTypeExpander.expandInto(wineType, expandedWineTypes);
            }
        }
        // The parent sorts a copy in natural order and joins with commas, writing each element
        // with its toString.
        return super.joinSorted(expandedWineTypes);
    }

    @TypeConverter
    public ArrayList<WineType> parseWineTypes(String strWineTypes) {
        ArrayList<WineType> wineTypeList = new ArrayList<>();
        if (!TextUtils.isEmpty(strWineTypes)) {
            String[] split = strWineTypes.split(",");
            if (split.length > 0) {
                for (String s : split) {
                    try {
                        Integer i = Integer.parseInt(s, 10);
                        WineType wineType;
                        if (i != null) {
                            // Gson parses the number's text, such as "3", into a WineType, and a
                            // null result becomes UNKNOWN, so every numeric token adds one entry.
                            wineType = new Gson().fromJson(i.toString(), WineType.class);
                            if (wineType == null) {
                                wineType = WineType.UNKNOWN;
                            }
                        } else {
                            wineType = WineType.UNKNOWN;
                        }
                        wineTypeList.add(wineType);
                    } catch (NumberFormatException e) {
                        // A non-numeric token is logged and retried as a constant name; a token
                        // that is neither is logged and skipped, so the list can be shorter than
                        // the token count.
                        Log.w("i", "NumberFormatException: " + e);

                        // Not a number, so try it as an enum constant name
                        try {
                            wineTypeList.add(WineType.valueOf(s));
                        } catch (Exception f) {
                            Log.w("i", "Exception: " + f);
                        }

                    }
                }
            }
        }
        // Null or empty text gives an empty list.
        return wineTypeList;
    }
}
