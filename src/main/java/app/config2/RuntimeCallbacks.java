package app.config2;

/**
 * Listener the runtime context hands its events to; the context only keeps it.
 */
public interface RuntimeCallbacks {
}
