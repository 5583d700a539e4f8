package app.http;

/**
 * Reports the progress of an upload to its listener.
 */
public interface ProgressReporter {

    /**
     * Receives the progress.
     */
    interface Listener {
    }
}
