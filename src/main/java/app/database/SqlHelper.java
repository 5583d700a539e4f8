package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import net.sqlcipher.database.SQLiteDatabase;

/** Small SQL helpers for the encrypted case-list store. Values always go in as parameters. */
public final class SqlHelper {

    private SqlHelper() {
    }

    public static Cursor rawQuery(SQLiteDatabase database, String sql, String... args) {
        return database.rawQuery(sql, args);
    }

    /** Updates the rows matching where, or inserts the values when none matched. */
    public static void save(SQLiteDatabase database, String table, ContentValues values, String where, String... whereArgs) {
        int updated = database.update(table, values, where, whereArgs);
        if (updated == 0) {
            database.insert(table, null, values);
        }
    }

    /** "column = ?" for a where clause. */
    public static String whereEquals(String column) {
        return column + " = ?";
    }

    /** A PRIMARY KEY clause over the given columns. */
    public static String primaryKey(String... columns) {
        return "PRIMARY KEY (" + TextUtils.join(", ", columns) + ")";
    }

    /** A FOREIGN KEY clause; its text is the clause. */
    public static class ForeignKey {
        public final String column;
        public String referencedTable;
        public String referencedColumn;

        public ForeignKey(String column) {
            this.column = column;
        }

        @Override
        public String toString() {
            return "FOREIGN KEY (" + column + ") REFERENCES " + referencedTable + "(" + referencedColumn + ")";
        }
    }
}
