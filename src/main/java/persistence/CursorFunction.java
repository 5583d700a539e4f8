package persistence;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/**
 * Reads rows of (count, transport name) for events that used up their attempts and records each
 * count as dropped after the maximum retries.
 */
public final class CursorFunction implements SQLiteEventStore.Function {
    public final SQLiteEventStore store;
    public final int kind;

    public CursorFunction(SQLiteEventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            store.recordLogEventDropped(cursor.getInt(0), LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }
}
