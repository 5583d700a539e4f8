package pricing;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.PriceRange;

/**
 * The user's price range as last loaded from the backend (kept in the preferences by
 * LoadPriceRangeWorker): their chosen range and the market's default range, in one currency.
 */
public final class PriceRangeProvider {

    public static final String PREF_PRICE_RANGE = "PREF_KEY_PRICE_RANGE";
    public static final String PREF_PREVIOUS_PRICE_RANGE = "PREF_KEY_PREVIOUS_PRICE_RANGE";

    private PriceRangeProvider() {
    }

    /** The stored range, or null before one was loaded. */
    public static PriceRange getPriceRange() {
        return read(PREF_PRICE_RANGE);
    }

    /**
     * The stored range; with orPrevious, while a new range is being loaded (the current one is
     * removed then), the range stored before it.
     */
    public static PriceRange getPriceRange(boolean orPrevious) {
        PriceRange range = getPriceRange();
        return range == null && orPrevious ? read(PREF_PREVIOUS_PRICE_RANGE) : range;
    }

    public static PriceRange getRange() {
        return getPriceRange();
    }

    public static PriceRange getRange(boolean orPrevious) {
        return getPriceRange(orPrevious);
    }

    /** The stored range, read for its default (market) part. */
    public static PriceRange getDefaultRange() {
        return getPriceRange(true);
    }

    private static PriceRange read(String key) {
        SharedPreferences preferences = CoreApplication.application.getPreferences();
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PriceRange.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
