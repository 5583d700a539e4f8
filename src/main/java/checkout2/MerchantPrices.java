/*
 * Sorts merchants with checkout prices into available and unavailable lists and counts the
 * available ones. splitMerchants replaces both lists on each call that has merchant data.
 */
package checkout2;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;

import java.util.ArrayList;

public class MerchantPrices {

    public ArrayList<MerchantWithCheckoutPrices> availableMerchants = new ArrayList<>();
    public ArrayList<MerchantWithCheckoutPrices> unavailableMerchants = new ArrayList<>();
    public int availableCount = 0;


    public void splitMerchants(MerchantCheckoutPricesAndAvailability merchantPricesAndAvailability) {
        // The count is reset first, but the lists are replaced only when merchants_with_prices is
        // present.
        availableCount = 0;
        if (merchantPricesAndAvailability.merchants_with_prices != null) {
            availableMerchants = new ArrayList<>();
            unavailableMerchants = new ArrayList<>();

            for (MerchantWithCheckoutPrices checkoutPrices : merchantPricesAndAvailability.merchants_with_prices) {
                // Entries without a merchant or a country go into neither list; only status 3
                // counts as available.
                if (checkoutPrices.merchant != null && checkoutPrices.merchant.getCountry() != null) {
                    if (checkoutPrices.merchant.getStatus() == 3) {
                        availableMerchants.add(checkoutPrices);
                        availableCount++;
                    } else {
                        unavailableMerchants.add(checkoutPrices);
                    }
                }
            }
        }
    }
}
