package payload;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

import persistence.SQLiteEventStore;

/** Cursor readers for stored payloads. */
public final class PayloadReaders {
    private PayloadReaders() {
    }

    /** Joins the bytes column of every row, in row order, into one array. */
    public static final SQLiteEventStore.Function READ_BYTES = input -> {
        Cursor cursor = (Cursor) input;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(0);
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    };
}
