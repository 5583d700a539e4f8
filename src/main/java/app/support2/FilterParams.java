/*
 * Mutable holder of filter settings bound to an activity; null numeric fields mean no value is
 * set, and enabled starts false.
 */
package app.support2;

import androidx.fragment.app.FragmentActivity;

public class FilterParams {

    public final FragmentActivity activity;
    public Long minValue = null;
    public Long maxValue = null;
    public Long countryId = null;
    public Float ratingAverage = null;
    public boolean enabled = false;

    public FilterParams(FragmentActivity activity) {
        this.activity = activity;
    }
}
