/*
 * Six shared instances with kinds 0 to 5; only apply reads the kind. For kind 0, apply turns a
 * throwable into a StoreTimeoutException about opening the database; for any other kind, it
 * advances a cursor and reports whether a row was reached. ignoreFailure maps every failure to
 * null, onRefresh queues a user refresh job, and parse reads a thread entry that must carry a
 * name, an importance and frames.
 */
package app.callbacks4;

import persistence.SQLiteEventStore;
import android.database.Cursor;
import android.util.JsonReader;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.CoreApplication;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.jobqueue.UserRefreshJob;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.callbacks2.JsonNameReader;
import encoders.DataEncoder;
import transport.Encoding;
import reportjson.ReportJsonParser;
import reportmodel.FixedList;
import reportmodel.ThreadEntry;
import storage.StoreTimeoutException;
import streams.ErrorMapper;

public final class ParserCallback implements SQLiteEventStore.Function, ReportJsonParser.ObjectParser, ErrorMapper, SwipeRefreshLayout.OnRefreshListener {
    public static final ParserCallback EMPTY_TAG;
    public static final ParserCallback FALLBACK_TAG;
    public static final ParserCallback FRAMES_TAG;
    public static final ParserCallback IMPORTANCE_TAG;
    public static final ParserCallback NAME_TAG;
    public static final ParserCallback TIMEOUT_TAG;
    public final int kind;

    static {
        FRAMES_TAG = new ParserCallback(0);
        NAME_TAG = new ParserCallback(1);
        IMPORTANCE_TAG = new ParserCallback(2);
        FALLBACK_TAG = new ParserCallback(3);
        TIMEOUT_TAG = new ParserCallback(4);
        EMPTY_TAG = new ParserCallback(5);
    }

    public ParserCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                Encoding encoding = SQLiteEventStore.DEFAULT_ENCODING;
                throw new StoreTimeoutException("Timed out while trying to open db.", th);
            default:
                // moveToNext returns false once past the last row, so an empty cursor gives false
                // on the first call.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }

    @Override
    public final Object ignoreFailure(Object obj) {
        Throwable th = (Throwable) obj;
        // The throwable is discarded, and callers receive null as the replacement value.
        return null;
    }

    @Override
    public final void onRefresh() {
        UserRefreshJob userRefreshJob = new UserRefreshJob();
        // Each pull-to-refresh queues a new job, so repeated pulls queue repeated refreshes.
        CoreApplication.jobManager.addJobInBackground(userRefreshJob);
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        String str = null;
        FixedList frames = null;
        Integer num = null;
        DataEncoder encoder = ReportJsonParser.DATA_ENCODER;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Unknown keys are skipped, so extra fields do not fail the parse; a repeated key
            // keeps its last value.
            switch (JsonNameReader.readName(jsonReader)) {
                case "frames": {
                    ArrayList arrayList = new ArrayList();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        arrayList.add(ReportJsonParser.parseFrame(jsonReader));
                    }
                    jsonReader.endArray();
                    // An empty frames array still counts as present.
                    frames = new FixedList<>(arrayList);
                    break;
                }
                case "name":
                    str = jsonReader.nextString();
                    Objects.requireNonNull(str, "Null name");
                    break;
                case "importance":
                    num = Integer.valueOf(jsonReader.nextInt());
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Collects the names of missing fields: an object with only a name yields " importance
        // frames" and the message "Missing required properties: importance frames".
        String str2 = str == null ? " name" : "";
        if (num == null) {
            str2 = str2 + " importance";
        }
        if (frames == null) {
            str2 = str2 + " frames";
        }
        if (str2.isEmpty()) {
            return new ThreadEntry(str, num, frames, null);
        }
        // The whole object, including its closing brace, has already been consumed when this is
        // thrown.
        throw new IllegalStateException("Missing required properties:" + str2);
    }
}
