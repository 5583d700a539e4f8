package app.callbacks4;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import persistence.SQLiteEventStore;
import runtime.TransportContext;

/** Reads the rows of a transport-contexts query (id, backend name, priority, extras). */
public final class RowReader {
    /** The transport contexts of the cursor's rows, in row order. */
    public static final SQLiteEventStore.Function CONTEXT_ROWS = input -> {
        Cursor cursor = (Cursor) input;
        List<TransportContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            String extras = cursor.getString(3);
            contexts.add(TransportContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(cursor.getInt(2))
                    .setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT))
                    .build());
        }
        return contexts;
    };

    private RowReader() {
    }
}
