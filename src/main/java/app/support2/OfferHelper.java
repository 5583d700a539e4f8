package app.support2;

/**
 * One offer experiment, named by its remote-config key; the value there is the variant shown.
 */
public class OfferHelper {
    public final String experiment;

    public OfferHelper(String experiment) {
        this.experiment = experiment;
    }

    /** Whether the user gets the given variant; variant 0 is the plain (control) one. */
    public boolean isVariant(int variant) {
        return RemoteConfigManager.getInstance().getLongValue(experiment) == variant;
    }
}
