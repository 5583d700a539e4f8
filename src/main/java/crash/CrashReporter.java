/*
 * Serves one lazily created instance that keeps custom keys and a breadcrumb buffer.
 * recordException writes both to the error log with the exception and then clears the breadcrumbs,
 * but keeps the keys. The write methods synchronize on the instance.
 */
package crash;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's crash reporter: keeps the custom keys and the breadcrumb log, and writes exceptions
 * with them to the log.
 */
public class CrashReporter {

    public static final String TAG = "CrashReporter";

    public static CrashReporter instance;

    /**
     * Insertion order is kept; setting a key again overwrites its value but leaves its place.
     */
    public final Map<String, String> customKeys = new LinkedHashMap<>();
    public final StringBuilder breadcrumbs = new StringBuilder();
    /** The same reporter under the names callers use for its key store. */
    public final CrashReporter core = this;
    public final CrashReporter keys = this;
    public final CrashReporter logger = this;

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public static CrashReporter get() {
        return getInstance();
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setKey(String key, String value) {
        setCustomKey(key, value);
    }

    /**
     * Unlike log(String), this two-argument form stores a key instead of adding a breadcrumb.
     */
    public void log(String key, String value) {
        setCustomKey(key, value);
    }

    public void set(String key, String value) {
        setCustomKey(key, value);
    }

    public synchronized void log(String message) {
        breadcrumbs.append(message).append('\n');
        Log.d(TAG, message);
    }

    public void logScreen(String screen) {
        log("screen: " + screen);
    }

    public synchronized void recordException(Throwable e) {
        Log.e(TAG, "keys: " + customKeys + "\nlog:\n" + breadcrumbs, e);
        // Clearing here makes the next report show only messages logged since this exception.
        breadcrumbs.setLength(0);
    }

    public void logException(Throwable e) {
        recordException(e);
    }

    public void report(Throwable e) {
        recordException(e);
    }
}
