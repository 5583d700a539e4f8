package app.network2;

/**
 * What the app's analytics tracker does besides the events of its base class.
 */
public interface AnalyticsTracker extends UserPropertyTracker {

    void trackScreen(String screenName);

    void trackEvent(String category, String event, String label, long value);
}
