package app.details;

/**
 * How far the details of a wine page have loaded.
 */
public enum DetailsState {
    LOADING, LOADED, FAILED;

    /** The state a page model keeps for its screen. */
    public static final class Holder {
        public DetailsState state = LOADING;
    }
}
