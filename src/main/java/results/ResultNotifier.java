package results;

/** Reports the outcome of a request to whoever asked for it. */
public final class ResultNotifier {

    /** Told whether the request went through, with its message or its error. */
    public interface ResultListener {
        void onResult(boolean wasSuccessful, String resultMessage, String errorMessage);
    }

    private ResultNotifier() {
    }
}
