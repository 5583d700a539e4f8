/*
 * Builds a cart and an order that differ only in their shipping state. It asks whether the cart
 * must be priced again, always with the flag argument false.
 */
package app.support2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checkout's state check: the cart is priced anew only when the order's state is another than the cart's. */
@RunWith(RobolectricTestRunner.class)
public class CartOpsTest {

    private static boolean needsUpdate(String country, String cartState, String enteredState) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        CartBackend cart = new CartBackend();
        cart.shipping_country = country;
        cart.shipping_state = cartState;
        PurchaseOrderBody order = new PurchaseOrderBody();
        order.shipping.address = new Address();
        order.shipping.address.state = enteredState;
        // Only the shipping country and the two states differ from case to case.
        return CartOps.isStateUpdateNeeded(resources, false, cart, order);
    }

    @Test
    public void aUsStateNamedInFullMatchesItsCodeWhileAnotherStateOrCountryDiffers() {
        // A US state given by its full name, in any letter case, counts as its two-letter code, so
        // no update is needed.
        assertFalse(needsUpdate("us", "CA", "california"));
        assertFalse(needsUpdate("us", "NY", "New York"));
        assertTrue(needsUpdate("us", "CA", "Oregon"));
        // An empty entered state does not count as a change.
        assertFalse(needsUpdate("us", "CA", ""));
        // Outside the US only the codes are compared, ignoring case, so "by" matches BY but
        // "Bavaria" does not.
        assertFalse(needsUpdate("de", "BY", "by"));
        assertTrue(needsUpdate("de", "BY", "Bavaria"));
    }
}
