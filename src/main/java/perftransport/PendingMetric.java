package perftransport;

/**
 * A metric waiting to be sent, with the application state it was taken in.
 */
public class PendingMetric {
    public final Object metric;
    public final int appState;

    public PendingMetric(Object metric, int appState) {
        this.metric = metric;
        this.appState = appState;
    }
}
