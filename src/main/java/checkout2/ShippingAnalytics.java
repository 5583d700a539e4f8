/*
 * AnalyticsTracker subclass that only adds a NONE constant equal to 0.
 */
package checkout2;

import io.AnalyticsTracker;

public class ShippingAnalytics extends AnalyticsTracker {

   public final static int NONE = 0;
}
