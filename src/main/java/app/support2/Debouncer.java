/*
 * Each schedule call cancels any pending timer. A forced call then delivers the value at once on
 * the calling thread, while a normal call starts a fresh Timer whose background thread delivers it
 * after delayMillis, so only the last value in a quick burst is reported.
 */
package app.support2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Class for sending back a String value after a period,
 * if it hasn't been scheduled again since
 */
public class Debouncer {
    public interface DebounceListener {
        void onTrigger(String value);
    }

    public final DebounceListener listener;
    public final long delayMillis;
    public Timer timer;

    public Debouncer(long delayMillis, DebounceListener listener) {
        this.delayMillis = delayMillis;
        this.listener = listener;
    }

    public void schedule(String value, boolean forceCall) {
        if (timer != null) {
            timer.cancel();
        }

        if (forceCall) {
            listener.onTrigger(value);
            return;
        }

        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                listener.onTrigger(value);
            }
        }, delayMillis);
    }
}
