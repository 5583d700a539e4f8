/*
 * Parses a comma-separated string of base-10 longs into a list, and writes with the inherited
 * sorted join.
 */
package app.converters;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.util.ArrayList;

public class LongListConverter extends ListConverter {

    @TypeConverter
    public ArrayList<Long> parseLongList(String ids) {
        ArrayList<Long> intList = new ArrayList<>();
        // Null or empty text yields an empty list, while "10,5" yields [10, 5].
        if (!TextUtils.isEmpty(ids)) {
            String[] split = ids.split(",");
            if (split.length > 0) {
                for (String s : split) {
                    // A token that is not a plain decimal long throws NumberFormatException.
                    intList.add(Long.parseLong(s, 10));
                }
            }
        }
        return intList;
    }
}
