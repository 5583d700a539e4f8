package updates;

/** Hands on updates of a loaded list to its listener. */
public final class UpdateDispatcher {
    private UpdateDispatcher() {
    }

    /** Told of an update; the implementations name the calls they take. */
    public interface Listener {
    }
}
