/*
 * The six shared instances carry kinds 1 to 6, and only apply reads the kind. For kind 0, apply
 * lists transport contexts that have at least one event; for any other kind, it reports whether a
 * cursor holds rows. parse reads a file object with a filename and base64 contents, onVintageId
 * records a fixed analytics event, and then answers any fetch response with an already-completed
 * task.
 */
package app.callbacks4;

import persistence.SQLiteEventStore;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import com.soltator.activities.WinerySponsorshipActivity;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import app.nortador.VintageIdListener;
import components.DeferredValue;
import components.ValueProvider;
import encoders.DataEncoder;
import transport.Encoding;
import io.AnalyticsTracker;
import reporthooks.ReportHandlers;
import reportjson.ReportJsonParser;
import reportmodel.ReportFile;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

public final class TagCallback implements SQLiteEventStore.Function, DeferredValue.Handler, ReportJsonParser.ObjectParser, SuccessContinuation, VintageIdListener {
    public static final TagCallback HAS_ROWS;
    public static final TagCallback CONTEXTS_QUERY;
    public static final TagCallback FILE_PARSER;
    public static final TagCallback SCHEDULE_TAG;
    public static final TagCallback TAG_SECOND;
    public static final TagCallback TAG_FIRST;
    public final int kind;

    static {
        CONTEXTS_QUERY = new TagCallback(1);
        HAS_ROWS = new TagCallback(2);
        FILE_PARSER = new TagCallback(3);
        SCHEDULE_TAG = new TagCallback(4);
        TAG_FIRST = new TagCallback(5);
        TAG_SECOND = new TagCallback(6);
    }

    public TagCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void handle(ValueProvider provider) {
        DeferredValue.Handler<Object> handler = ReportHandlers.noOpHandler;
    }

    @Override
    public final void onVintageId(long j) {
        int i = WinerySponsorshipActivity.NO_POSITION;
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Winery-Sponsorship", "Action", "Open vintage");
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                Encoding encoding = SQLiteEventStore.DEFAULT_ENCODING;
                // DISTINCT with the join returns each context once however many events it has, and
                // leaves out contexts with no events; RowReader.CONTEXT_ROWS turns the rows into
                // the list.
                return (List) SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), RowReader.CONTEXT_ROWS);
            }
            default: {
                Cursor cursor = (Cursor) obj;
                Encoding encoding = SQLiteEventStore.DEFAULT_ENCODING;
                // Example: a cursor with 0 rows gives false and one with 3 rows gives true; the
                // cursor position is not moved.
                return cursor.getCount() > 0;
            }
        }
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        String str = null;
        DataEncoder encoder = ReportJsonParser.DATA_ENCODER;
        jsonReader.beginObject();
        byte[] bArr = null;
        while (jsonReader.hasNext()) {
            // Keys other than filename and contents are skipped, and a repeated key keeps its last
            // value.
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    jsonReader.skipValue();
                } else {
                    // The contents arrive as a base64 string and are kept as raw bytes for the
                    // ReportFile.
                    bArr = Base64.decode(jsonReader.nextString(), 2);
                    Objects.requireNonNull(bArr, "Null contents");
                }
            } else {
                str = jsonReader.nextString();
                Objects.requireNonNull(str, "Null filename");
            }
        }
        jsonReader.endObject();
        // Example: an object with only contents yields " filename" and the message "Missing
        // required properties: filename"; with neither field, the suffix is " filename contents".
        String str2 = str == null ? " filename" : "";
        if (bArr == null) {
            str2 = str2 + " contents";
        }
        if (str2.isEmpty()) {
            return new ReportFile(str, bArr, null);
        }
        throw new IllegalStateException("Missing required properties:" + str2);
    }

    @Override
    public final Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) obj;
        // The response is not inspected, and the returned task is already complete with a null
        // result.
        return Tasks.forResult(null);
    }
}
