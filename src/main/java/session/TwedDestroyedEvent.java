package session;

/**
 * Sent when the full view of a host is left for the minimized one.
 */
public class TwedDestroyedEvent {

    public final TweetData host;

    public TwedDestroyedEvent(TweetData host) {
        this.host = host;
    }
}
