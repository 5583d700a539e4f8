/*
 * Holds a kind chosen at construction that only parse reads: apply always throws a
 * StoreTimeoutException wrapping the given throwable, minSdkVersionString reports the app's
 * minimum SDK, and parse reads an entry for kind 2 and a frame otherwise.
 */
package app.callbacks4;

import persistence.SQLiteEventStore;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;

import transport.Encoding;
import reportjson.ReportJsonParser;
import storage.StoreTimeoutException;
import versions.LibraryVersion;

public final class LockTimeoutCallback implements SQLiteEventStore.Function, LibraryVersion.Extractor, ReportJsonParser.ObjectParser {
    /**
     * Kind 1, so its parse reads a frame.
     */
    public static final LockTimeoutCallback LOCK_TIMEOUT = new LockTimeoutCallback(1);
    public final int kind;

    public LockTimeoutCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object th) {
        Throwable e = (Throwable) th;
        Encoding encoding = SQLiteEventStore.DEFAULT_ENCODING;
        // apply never returns normally.
        throw new StoreTimeoutException("Timed out while trying to acquire the lock.", e);
    }

    @Override
    public final String minSdkVersionString(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // Returns "" when the context has no application info.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public final Object parse(JsonReader jsonReader) {
        switch (this.kind) {
            case 2:
                return ReportJsonParser.parseEntry(jsonReader);
            default:
                return ReportJsonParser.parseFrame(jsonReader);
        }
    }
}
