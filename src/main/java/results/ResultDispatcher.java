package results;

/** Hands the outcome of a request on to whoever waits for it. */
public final class ResultDispatcher {

    private ResultDispatcher() {
    }

    /** Told whether the request succeeded, with the two texts it returned. */
    public interface ResultListener {
        void onResult(boolean success, String first, String second);
    }
}
