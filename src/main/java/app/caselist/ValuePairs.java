package app.caselist;

import android.content.ContentValues;

/**
 * Column values for a row, given as name and value pairs.
 */
public class ValuePairs {

    public static ContentValues of(String key1, String value1, String key2, String value2) {
        ContentValues values = new ContentValues();
        values.put(key1, value1);
        values.put(key2, value2);
        return values;
    }
}
