/*
 * Runs the invoice and new-card payment methods up to payment against a BackendServer, with the
 * address format fetched through the app's own session. Both methods get the same cart and form.
 * Each reports through its callback whether the order is processed now, and keeps the order body
 * it built so the assertions can read it.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Checkout up to payment: the payment methods prepare the order from the served address form. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutOrderTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0);
        // The app takes its API address from this preference; commit writes it before the session
        // is used below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", server.getBaseUrl()).commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void invoiceOrderIsFinalWhileACardWaitsForTheBillingForm() throws Exception {
        AddressFormat format = SoltatorSession.getInstance().getRestInterface().getAddressFormat("us").execute().body();
        assertTrue(format.fields.containsKey("street"));
        // The served format carries no prefill, so a shipping address is set here for the order
        // bodies to copy.
        format.prefill = new Prefill();
        format.prefill.shipping = new PrefillBase();
        format.prefill.shipping.address = new HashMap<>();
        format.prefill.shipping.address.put("name", "Ann Example");
        format.prefill.shipping.address.put("street", "1 Main St");
        CartBackend cart = new CartBackend();
        cart.id = 42;
        cart.total_amount = new BigDecimal("59.90");
        // Holds the flags in callback order: index 0 is the invoice and index 1 the card. They are
        // read right after checkout returns, so both callbacks must have run by then.
        List<Boolean> finalOrders = new ArrayList<>();

        InvoiceMethod invoice = new InvoiceMethod();
        invoice.checkout(cart, format, (order, processingNow) -> finalOrders.add(processingNow));
        NewCardMethod card = new NewCardMethod();
        card.checkout(cart, format, (order, processingNow) -> finalOrders.add(processingNow));

        assertEquals(Boolean.TRUE, finalOrders.get(0));
        assertEquals("1 Main St", invoice.orderBody.shipping.fullAddress.get("street"));
        // seen_total is the cart's total_amount, 59.90.
        assertEquals(new BigDecimal("59.90"), invoice.orderBody.seen_total);
        // The confirm URL is built from the cart id, 42.
        assertEquals(CheckoutOrder.buildPaymentUrl(42), invoice.orderBody.pay_confirm_url);
        // no saved card: the card is entered on the billing screen first
        assertEquals(Boolean.FALSE, finalOrders.get(1));
        assertEquals("Ann Example", card.orderBody.shipping.fullAddress.get("name"));
    }
}
