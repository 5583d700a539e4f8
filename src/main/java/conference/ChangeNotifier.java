package conference;

/**
 * Reports changes to its listeners.
 */
public final class ChangeNotifier {

    private ChangeNotifier() {
    }

    /** A party told about changes. */
    public interface Listener {
    }
}
