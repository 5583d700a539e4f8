/*
 * Keeps only the enabled flag; the PriceRange argument is accepted but not stored.
 */
package app.models;

import com.soltator.restmanager.vivinomodels.PriceRange;

public class FlagResult {
    public FlagResult(boolean flagEnabled, PriceRange priceEnabled) {
        enabled = flagEnabled;
    }
    public boolean enabled;
}
