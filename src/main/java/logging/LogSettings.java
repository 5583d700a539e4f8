package logging;

import android.util.Log;

/**
 * The app-wide log level: messages below it are not written.
 */
public class LogSettings {
    public static int level = Log.VERBOSE;
}
