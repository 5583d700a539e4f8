package app.network2;

import app.toolbar.AnalyticsTracker;

/**
 * Gives the analytics tracker of the app component.
 */
public interface AnalyticsProvider {

    AnalyticsTracker getTracker();
}
