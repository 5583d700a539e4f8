package app.support2;

import com.soltator.jsonModels.ShipTo;

/**
 * What a country's ship-to rules ask of a cart sent there.
 */
public final class ShipToUtils {

    public static boolean needsRecipientName(ShipTo shipTo) {
        return shipTo != null && shipTo.recipient_name;
    }

    public static boolean needsAddressLine(ShipTo shipTo) {
        return shipTo != null && shipTo.address_line;
    }
}
