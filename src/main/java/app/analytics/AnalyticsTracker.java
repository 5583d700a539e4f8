/*
 * Records an analytics event by pairing the alternating keys and values in data into one map, then
 * hands that same map to each listener in the shared static set.
 */
package app.analytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import tracking.AnalyticsListener;

public class AnalyticsTracker {
	public static final Set<AnalyticsListener> listeners = new HashSet<>();

	public static void track(String eventName, Object... data) {
		if (data.length % 2 != 0) {
			throw new IllegalArgumentException("Analytics Event Data is invalid. Please specify an even number of data arguments. Data: " + Arrays.toString(data));
		}
		Map<String, Object> params = new HashMap<>();
		for (int i = 0; i < data.length; i += 2) {
			// Keys come from toString, so a null key throws. A repeated key keeps its last value,
			// e.g. ("a", 1, "a", 2) gives {a=2}. An odd count is rejected above before any
			// listener runs.
			params.put(data[i].toString(), data[i + 1]);
		}

		for (AnalyticsListener listener : listeners) {
			listener.onEvent(eventName, params);
		}
	}

}
