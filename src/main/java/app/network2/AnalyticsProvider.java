package app.network2;

/**
 * Gives the analytics tracker of the app component.
 */
public interface AnalyticsProvider {

    UserPropertyTracker getTracker();
}
