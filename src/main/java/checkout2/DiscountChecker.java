/*
 * Scans checkout prices and reports whether any one of them carries a noticeable markdown.
 */
package checkout2;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.List;

public class DiscountChecker {
    /**
     * Returns true when prices[] contains a valid discount larger than 5%.
     **/

    public static boolean hasSignificantDiscount(List<CheckoutPriceBackend> prices) {
        if (prices != null) {
            for (CheckoutPrice price : prices) {
                // Entries without a positive original price are skipped, which also avoids
                // dividing by zero. The rounded percentage off must exceed 5, and the first such
                // entry ends the scan.
                if (price.discount_from_price != null && price.discount_from_price > 0) {
                    if (Math.round(((price.discount_from_price - price.amount) / price.discount_from_price) * 100) > 5) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
