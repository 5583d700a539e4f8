package tracking;

import app.core.EventTracker;

/**
 * Analytics of the camera flows: each tracked event carries how often it has occurred on this
 * device ("Event occurences"), counted in the preferences.
 */
public class EventAnalytics extends EventTracker {

    /** Counts one more occurrence of the event and answers the new count. */
    public static Integer getOccurrenceCount(AnalyticsEvent event) {
        return incrementEventOccurrences(event);
    }
}
