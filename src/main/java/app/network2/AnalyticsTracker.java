package app.network2;

/**
 * Screen and event tracking as the injected analytics binding offers it.
 */
public interface AnalyticsTracker {
    void trackScreen(String screenName);

    void trackEvent(String category, String event, String label, long value);

    void setUserProperty(String name, String value);
}
