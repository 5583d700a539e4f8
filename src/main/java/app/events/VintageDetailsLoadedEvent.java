package app.events;

/**
 * Posted when the details of a vintage have been loaded and stored.
 */
public class VintageDetailsLoadedEvent {
    public final long vintageId;

    public VintageDetailsLoadedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
