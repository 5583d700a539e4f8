package app.events;

/**
 * Posted while vintages of an object (a winery, a merchant, a vintage) are being loaded; state
 * tells the stage.
 */
public class VintageQueueEvent {
    public final long id;
    public final int state;

    public VintageQueueEvent(long id, int state) {
        this.id = id;
        this.state = state;
    }
}
