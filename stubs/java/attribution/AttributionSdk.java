// Stand-in for the app's attribution SDK (not served), not the real one.
package attribution;

public class AttributionSdk {
    private static final AttributionInstance defaultInstance = new AttributionInstance();

    public static AttributionInstance getDefaultInstance() {
        return defaultInstance;
    }
}
