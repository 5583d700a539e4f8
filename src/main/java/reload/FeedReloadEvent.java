package reload;

/** Asks the feed to load again; force also drops what is cached. */
public class FeedReloadEvent {
    public final boolean force;

    public FeedReloadEvent(boolean force) {
        this.force = force;
    }
}
