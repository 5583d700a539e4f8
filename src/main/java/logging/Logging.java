package logging;

import android.util.Log;

/** Log helpers of the event transport; the tag gets the "TRuntime." prefix. */
public final class Logging {
    private Logging() {
    }

    public static void warn(String tag, String format, Object arg) {
        Log.w("TRuntime." + tag, String.format(format, arg));
    }
}
