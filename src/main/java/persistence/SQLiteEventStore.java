package persistence;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.HashMap;
import java.util.Map;

import transport.Encoding;

/** The SQLite store of queued transport events: work runs on its database or on a cursor of it. */
public class SQLiteEventStore {
    /** Payloads stored without an encoding name are protocol buffers. */
    public static final Encoding DEFAULT_ENCODING = Encoding.of("proto");

    /** Work on an input: the database, a cursor, or a failure. */
    public interface Function {
        Object apply(Object input);
    }

    /** Work that produces a value from nothing. */
    public interface Producer {
        Object execute();
    }

    /** Runs the work on the cursor and closes the cursor whatever happens. */
    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Events dropped so far, by log source and reason. */
    public final Map<String, Map<LogEventDropped.Reason, Long>> droppedEvents = new HashMap<>();

    /** Counts events of the log source dropped for the reason. */
    public synchronized void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
        Map<LogEventDropped.Reason, Long> byReason = droppedEvents.get(logSource);
        if (byReason == null) {
            byReason = new HashMap<>();
            droppedEvents.put(logSource, byReason);
        }
        Long before = byReason.get(reason);
        byReason.put(reason, (before == null ? 0L : before) + count);
    }
}
