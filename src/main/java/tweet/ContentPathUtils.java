/*
 * Reads the "_data" column from the first row a content query returns, or null when the query
 * yields no cursor or no rows.
 */
package tweet;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ContentPathUtils {
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String data = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Throwable th) {
            // The cursor is closed before any exception, including a missing column from
            // getColumnIndexOrThrow, is rethrown.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return data;
    }
}
