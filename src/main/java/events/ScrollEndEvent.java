package events;

/**
 * Posted when a horizontal band of the market is scrolled to its end: once with repeated false,
 * then once more with repeated true.
 */
public class ScrollEndEvent {
    public final boolean repeated;

    public ScrollEndEvent(boolean repeated) {
        this.repeated = repeated;
    }
}
