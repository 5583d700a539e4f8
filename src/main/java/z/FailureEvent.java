package z;

/**
 * Posted when a background request failed; code tells which one.
 */
public class FailureEvent {
    public final int code;

    public FailureEvent(int code) {
        this.code = code;
    }
}
