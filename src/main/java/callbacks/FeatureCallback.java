/*
 * Lets callers ask whether a feature is enabled and then release it.
 */
package callbacks;

public interface FeatureCallback {

    boolean isEnabled();

    void release();
}
