// Stand-in for the app's attribution SDK (not served), not the real one.
package attribution;

public class AttributionInstance {
    public final ActivityHandler activityHandler = new ActivityHandler();

    /** The stand-in is never started, so callers keep deep links for later. */
    public boolean isStarted() {
        return false;
    }
}
