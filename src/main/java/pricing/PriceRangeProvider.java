package pricing;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.PriceRange;

/**
 * The price range of the user's market, as LoadPriceRangeWorker last stored it
 * (PREF_KEY_PRICE_RANGE); while a new one loads, the one stored before it
 * (PREF_KEY_PREVIOUS_PRICE_RANGE) can stand in.
 */
public final class PriceRangeProvider {

    private PriceRangeProvider() {
    }

    /** The current range, or null while none is stored. */
    public static PriceRange getPriceRange() {
        return getPriceRange(false);
    }

    /** The current range; with orPrevious, the one stored before it when there is no current one. */
    public static PriceRange getPriceRange(boolean orPrevious) {
        String json = CoreApplication.application.getPreferences().getString("PREF_KEY_PRICE_RANGE", null);
        if (json == null && orPrevious) {
            json = CoreApplication.application.getPreferences().getString("PREF_KEY_PREVIOUS_PRICE_RANGE", null);
        }
        return json != null ? new Gson().fromJson(json, PriceRange.class) : null;
    }

    public static PriceRange getRange() {
        return getPriceRange(false);
    }

    public static PriceRange getRange(boolean orPrevious) {
        return getPriceRange(orPrevious);
    }

    /** A range whose defaults can be used: the current one, else the one before it. */
    public static PriceRange getDefaultRange() {
        return getPriceRange(true);
    }
}
