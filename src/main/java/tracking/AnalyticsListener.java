package tracking;

import java.util.Map;

/**
 * Receives every event tracked through app.analytics.AnalyticsTracker, with its key/value data.
 */
public interface AnalyticsListener {
    void onEvent(String eventName, Map<String, Object> params);
}
