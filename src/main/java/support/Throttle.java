package support;

/**
 * Gate for the paged remote user search: cancel() closes it after a failed page, reset() (new query)
 * and trigger() (next page asked for) open it again.
 */
public class Throttle {
    private boolean cancelled;

    public boolean isReady() {
        return !cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public void reset() {
        cancelled = false;
    }

    public void trigger() {
        cancelled = false;
    }
}
