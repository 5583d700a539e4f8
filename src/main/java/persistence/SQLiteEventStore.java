package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import runtime.TransportContext;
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

    /** Opens the database the events are kept in. */
    public SQLiteOpenHelper schemaManager;
    /** The storage and blob limits. */
    public EventStoreConfig config = EventStoreConfig.DEFAULT;
    /** Wall-clock time, for the metrics window. */
    public Clock clock = System::currentTimeMillis;
    /** The app's package name, sent with the metrics. */
    public Provider<String> packageNameProvider;

    public SQLiteDatabase getDatabase() {
        return schemaManager.getWritableDatabase();
    }

    /** The row id of the context in transport_contexts, or null when it has no row yet. */
    public Long getTransportContextId(SQLiteDatabase database, TransportContext transportContext) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        java.util.List<String> args = new java.util.ArrayList<>();
        args.add(transportContext.getBackendName());
        args.add(String.valueOf(priorities.PriorityMapping.toValue(transportContext.getPriority())));
        if (transportContext.getExtras() != null) {
            selection.append(" and extras = ?");
            args.add(Base64.encodeToString(transportContext.getExtras(), 0));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = database.query("transport_contexts", new String[]{"_id"}, selection.toString(), args.toArray(new String[0]), null, null, null);
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }
}
