package logging;

import android.util.Log;

/**
 * Writes a named event with its key/value pairs to the log.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(String event, Object... keysAndValues) {
        StringBuilder line = new StringBuilder(event);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            line.append(' ').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        Log.d("EventLogger", line.toString());
    }
}
