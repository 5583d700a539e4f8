package session;

import java.util.ArrayList;
import java.util.List;

import minimizer.ActivityTracker;

/**
 * The knowledge UI host a minimized view belongs to: its activity tracker, its event dispatcher
 * and what happens when the view is closed.
 */
public class TweetData {

    /** Hands events to the listeners of the host. */
    public static class Dispatcher {
        public interface Listener {
            void onEvent(Object event);
        }

        public final List<Listener> listeners = new ArrayList<>();

        public void dispatch(Object event) {
            for (Listener listener : listeners) {
                listener.onEvent(event);
            }
        }
    }

    public final ActivityTracker activityTracker;
    public final Dispatcher dispatcher = new Dispatcher();
    public boolean closed;

    public TweetData(ActivityTracker activityTracker) {
        this.activityTracker = activityTracker;
    }

    public void handleClosed() {
        closed = true;
    }
}
