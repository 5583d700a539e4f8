package perftransport;

import android.util.Log;

/**
 * Sends performance metrics; here they are written to the log.
 */
public class MetricTransport {

    public void dispatch(Object metric, int appState) {
        Log.d("MetricTransport", "metric " + metric + " in state " + appState);
    }
}
