/*
 * Base for the list converters: it writes a list as its elements in natural sort order joined by
 * commas.
 */
package app.converters;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.Collections;

public abstract class ListConverter {

    @TypeConverter
    public String joinSorted(ArrayList list) {
        if (list != null && !list.isEmpty()) {
            // Sorts a copy so the caller's list keeps its order; the elements must be mutually
            // Comparable.
            ArrayList sorted = new ArrayList(list);
            Collections.sort(sorted);
            return TextUtils.join(",", sorted);
        }
        // A null or empty list is stored as an empty string.
        return "";
    }
}
