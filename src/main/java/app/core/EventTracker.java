/*
 * Keeps per-event counters in SharedPreferences and sends each tracked event together with its
 * updated count.
 */
package app.core;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.AnalyticsTracker;

public class EventTracker extends AnalyticsTracker {

  public static final Map<String, String> eventCounts = new HashMap<>();

  public static int incrementEventOccurrences(AnalyticsTracker.AnalyticsEvent event) {
    SharedPreferences preferences = CoreApplication.instance.getPreferences();
    // The key is the prefix plus the event's string form. A missing key reads as 0, so the first
    // call stores and returns 1.
    int eventCount = 1 + preferences.getInt("eventOccurences" + event, 0);
    preferences.edit().putInt("eventOccurences" + event, eventCount).apply();
    return eventCount;
  }

  /** Counts one more occurrence of the event and answers the new count. */
  public static Integer getEventCount(AnalyticsTracker.AnalyticsEvent event) {
    return incrementEventOccurrences(event);
  }

  public static void trackEvent(AnalyticsTracker.AnalyticsEvent event) {
    // Every trackEvent call raises the stored count before sending it as the "Event occurences"
    // property.
    Serializable[] properties = {"Event occurences", EventTracker.incrementEventOccurrences(event)};
    AnalyticsTracker.getInstance().track(event, properties);
  }
}
