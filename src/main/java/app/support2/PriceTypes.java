package app.support2;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;

/**
 * Reads the price of a stored price availability.
 */
public final class PriceTypes {

    private PriceTypes() {
    }

    /** The market price amount, or 0 when there is no price. */
    public static float getPriceValue(PriceAvailability availability) {
        if (availability == null || availability.getMarketPrice() == null || availability.getMarketPrice().getAmount() == null) {
            return 0F;
        }
        return availability.getMarketPrice().getAmount();
    }
}
