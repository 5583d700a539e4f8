/*
 * Checks when DiscountChecker counts a list of checkout prices as discounted, going by each amount
 * against its discount_from_price.
 */
package checkout2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The deals rule of the checkout: a price counts as discounted from more than 5 % off. */
public class DiscountCheckerTest {

    private static CheckoutPriceBackend price(float amount, Float from) {
        CheckoutPriceBackend price = new CheckoutPriceBackend();
        price.amount = amount;
        price.discount_from_price = from;
        return price;
    }

    @Test
    public void fivePercentOffIsNoDealWhileSixIs() {
        // 95 against 100 is exactly 5 % and is no deal. Adding one price at 94, which is 6 % off,
        // is enough for the whole list.
        assertFalse(DiscountChecker.hasSignificantDiscount(Collections.singletonList(price(95f, 100f))));
        assertTrue(DiscountChecker.hasSignificantDiscount(Arrays.asList(price(95f, 100f), price(94f, 100f))));
    }

    @Test
    public void pricesWithoutAFormerPriceAreNoDeal() {
        assertFalse(DiscountChecker.hasSignificantDiscount(null));
        // A null list is no deal, and neither is a former price that is null or 0.
        assertFalse(DiscountChecker.hasSignificantDiscount(Arrays.asList(price(10f, null), price(10f, 0f))));
    }
}
