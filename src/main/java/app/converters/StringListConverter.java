/*
 * Splits a comma-separated string into a list of strings, and writes with the inherited sorted
 * join.
 */
package app.converters;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.Collections;

public class StringListConverter extends ListConverter {

    @TypeConverter
    public ArrayList<String> parseStringList(String s) {
        ArrayList<String> strList = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            String[] split = s.split(",");
            if (split.length > 0) {
                // Tokens keep any spaces, and String.split drops trailing empty tokens, so "a,b,"
                // gives [a, b].
                Collections.addAll(strList, split);
            }
        }
        return strList;
    }
}
