package app.callbacks4;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import persistence.SQLiteEventStore;

/**
 * Reads the rows of a count-by-transport query (count, transport name) before old events are
 * deleted, and records each count as dropped for being too old.
 */
public final class SearchFilterFragment implements SQLiteEventStore.Function {
    public final SQLiteEventStore store;
    public final int kind;

    public SearchFilterFragment(SQLiteEventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            store.recordLogEventDropped(cursor.getInt(0), LogEventDropped.Reason.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }
}
