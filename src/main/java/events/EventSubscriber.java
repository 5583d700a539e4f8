package events;

/**
 * Hears the events it subscribed to.
 */
public interface EventSubscriber {
    void onEvent(EventMessage event);
}
