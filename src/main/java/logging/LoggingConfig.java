package logging;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The sinks every logger writes to; the Android log is one from the start.
 */
public final class LoggingConfig {
    public static final Set<LogSink> sinks = new CopyOnWriteArraySet<>();

    static {
        sinks.add(new LogSink() {
            @Override
            public void write(int level, String tag, String message) {
                Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, Log.VERBOSE + level)), tag, message);
            }
        });
    }

    private LoggingConfig() {
    }
}
