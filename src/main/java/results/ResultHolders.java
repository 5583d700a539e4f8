package results;

/** The holders of a pending result that a listener is built on. */
public final class ResultHolders {
    private ResultHolders() {
    }

    /** A location lookup still to answer. */
    public static class LocationResult {
    }

    /** A comment count still to answer. */
    public static class CommentCountResult {
    }
}
