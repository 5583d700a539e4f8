package events;

/**
 * An event handed to the subscribers of its type.
 */
public class EventMessage {
    public final Object payload;

    public EventMessage(Object payload) {
        this.payload = payload;
    }
}
