package utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action on the main thread once input has been quiet for the delay; each new value
 * restarts the wait, and a forced value runs the action at once.
 */
public class Debouncer {
    public final long delayMillis;
    public final Runnable action;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String lastValue;

    public Debouncer(long delayMillis, Runnable action) {
        this.delayMillis = delayMillis;
        this.action = action;
    }

    public void schedule(String value, boolean immediately) {
        lastValue = value;
        handler.removeCallbacks(action);
        if (immediately) {
            action.run();
        } else {
            handler.postDelayed(action, delayMillis);
        }
    }

    /** The same as schedule. */
    public void submit(String value, boolean immediately) {
        schedule(value, immediately);
    }
}
