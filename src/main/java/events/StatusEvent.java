package events;

/** Posted on the event bus when a background load ends in the given state (4: cancelled). */
public class StatusEvent {
    public final int status;

    public StatusEvent(int status) {
        this.status = status;
    }
}
