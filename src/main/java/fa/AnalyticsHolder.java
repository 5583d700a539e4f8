package fa;

import java.util.concurrent.atomic.AtomicReference;

import m9.AnalyticsBridge;

/**
 * Holds the analytics connector; it stays empty until the deferred component arrives.
 */
public class AnalyticsHolder {
    public final AtomicReference<AnalyticsBridge> connector = new AtomicReference<>();
}
