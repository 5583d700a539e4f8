/*
 * Parses a comma-separated string of base-10 integers into a list, and writes with the inherited
 * sorted join.
 */
package app.converters;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.util.ArrayList;

public class IntegerListConverter extends ListConverter {

    @TypeConverter
    public ArrayList<Integer> parseIntegerList(String ids) {
        ArrayList<Integer> intList = new ArrayList<>();
        // Null or empty text yields an empty list, while "3,1" yields [3, 1].
        if (!TextUtils.isEmpty(ids)) {
            String[] split = ids.split(",");
            if (split.length > 0) {
                for (String s : split) {
                    // A token with spaces or non-digits, such as " 2", throws
                    // NumberFormatException.
                    intList.add(Integer.parseInt(s, 10));
                }
            }
        }
        return intList;
    }
}
