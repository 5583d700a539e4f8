/*
 * setReady stores the new readiness and passes it to every registered listener.
 */
package app.lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tells its listeners whether the host is ready.
 */
public class ReadyNotifier {

    public interface Listener {
        void setHostReady(boolean hostReady);
    }

    /**
     * A set, so each listener is called once, in the order it was added.
     */
    public final Set<Listener> listeners = new LinkedHashSet<>();

    public boolean ready;

    public void setReady(boolean ready) {
        this.ready = ready;
        for (Listener listener : listeners) {
            listener.setHostReady(ready);
        }
    }
}
