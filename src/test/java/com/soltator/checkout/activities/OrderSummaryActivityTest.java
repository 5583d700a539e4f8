package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.activities.MainActivity;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** Checkout from a cart: the order summary of the cart, then the address and the card. */
@Config(qualifiers = "w360dp-h1200dp")
public class OrderSummaryActivityTest extends AppTest {

    /** From the market tab's cart icon: the cart's checkout opens its order summary, which lists the cart's wines. */
    @Test
    public void checkoutShowsTheCartsOrderSummary() throws Exception {
        signIn();
        OrderSummaryActivity summary = summaryFromCart();
        List<String> shown = texts(summary, "Corner Cellar Shop", "Château Lune Rouge Grand Vin 2019");
        assertTrue(shown.toString(), shown.contains("Corner Cellar Shop"));
        assertTrue(shown.toString(), shown.contains("Château Lune Rouge Grand Vin 2019"));
    }

    /**
     * The summary's continue button asks for the delivery address, then the card; each form left empty
     * says what is required. The card goes to the billing stand-in, which charges nothing: no order is placed.
     */
    @Test
    public void continueAsksForTheAddressThenTheCardAndNothingIsCharged() throws Exception {
        signIn();
        OrderSummaryActivity summary = summaryFromCart();
        TextView proceed = summary.findViewById(R.id.continue_flow);
        assertTrue(proceed.isShown());
        click(proceed);
        Activity intermediate = open(DeliveryIntermediateActivity.class, started(summary, DeliveryIntermediateActivity.class));
        DeliveryAddressActivity delivery = open(DeliveryAddressActivity.class, started(intermediate, DeliveryAddressActivity.class));

        click(delivery.findViewById(R.id.continue_view)); // nothing entered
        List<TextInputLayout> fields = fields(delivery);
        assertEquals(delivery.getString(R.string.required), String.valueOf(fields.get(0).getError()));
        String[] address = {"Ann Example", "1 Main St", "", "San Francisco", "CA", "94105", "5551234567"};
        for (int i = 0; i < address.length; i++) {
            type(fields.get(i), address[i]);
        }
        click(delivery.findViewById(R.id.continue_view));

        BillingAddressActivity billing = open(BillingAddressActivity.class, started(delivery, BillingAddressActivity.class));
        // no billing address is kept yet, so "Same as delivery address" is not offered and the form asks for one
        assertFalse(texts(billing).toString(), billing.sameAsDeliverySwitch.isShown() || texts(billing).contains(billing.getString(R.string.same_as_delivery_address)));
        List<TextInputLayout> billingFields = new ArrayList<>();
        collectFields(billing.billingContainer, billingFields);
        for (int i = 0; i < address.length; i++) {
            type(billingFields.get(i), address[i]);
        }
        click(billing.findViewById(R.id.continue_view)); // no card
        assertEquals(billing.getString(R.string.required), String.valueOf(billing.cardNumberLayout.getError()));
        type(billing.cardNumberLayout.getCardNumberEditText(), "4242424242424242");
        type(billing.expiryDateLayout.getExpiryEditText(), "12/40");
        type(billing.cvcLayout.getCvcEditText(), "123");
        settle();
        assertFalse(texts(billing).toString(), texts(billing).contains(billing.getString(R.string.required))); // filled, none says so
        click(billing.findViewById(R.id.continue_view));
        assertEquals("4242", billing.addressData.customer.last4); // the card went to Stripe
        // which answered without a card source: the billing form stays open and returns no order to pay
        assertFalse(billing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
        assertTrue(server.store.table("orders").isEmpty());
    }

    /**
     * With "Same as delivery address" left off, a different billing address is typed into the billing form's
     * fields, one row each, under the card's fields (no card is kept, so its read-only field and "Use a different credit
     * card" are not shown); none is marked and the address goes with the card to the billing stand-in.
     */
    @Test
    public void aDifferentBillingAddressIsTypedAndAccepted() throws Exception {
        signIn();
        OrderSummaryActivity summary = summaryFromCart();
        click(summary.findViewById(R.id.continue_flow));
        DeliveryAddressActivity delivery = follow(follow(summary, DeliveryIntermediateActivity.class), DeliveryAddressActivity.class);
        String[] address = {"Ann Example", "1 Main St", "", "San Francisco", "CA", "94105", "5551234567"};
        List<TextInputLayout> fields = fields(delivery);
        for (int i = 0; i < address.length; i++) {
            type(fields.get(i), address[i]);
        }
        click(delivery.findViewById(R.id.continue_view));
        BillingAddressActivity billing = follow(delivery, BillingAddressActivity.class);
        assertFalse(texts(billing).toString(), texts(billing).contains(billing.getString(R.string.use_a_different_credit_card)));
        type(billing.cardNumberLayout, "4242424242424242");
        type(billing.expiryDateLayout, "12/40");
        type(billing.cvcLayout, "123");
        String[] other = {"Bo Example", "9 Elm St", "Apt 2", "Oakland", "CA", "94607", "5559876543"};
        List<TextInputLayout> billingFields = new ArrayList<>();
        collectFields(billing.billingContainer, billingFields);
        assertEquals(billing.billingContainer.getWidth(), billingFields.get(1).getWidth()); // the street's row spans the form
        assertEquals("Apartment, suite (optional)", String.valueOf(billingFields.get(2).getHint())); // titled in words, not by its key
        for (int i = 0; i < other.length; i++) {
            type(billingFields.get(i), other[i]);
        }
        click(billing.findViewById(R.id.continue_view));
        assertFalse(texts(billing).toString(), texts(billing).contains(billing.getString(R.string.required)));
        assertEquals("4242", billing.addressData.customer.last4); // the card went to the billing stand-in
        assertEquals("9 Elm St", billing.addressData.billingValues.get("street")); // with this address
    }

    /**
     * From the market tab's cart: a zip the address form's check found not valid keeps the form open; edited but still
     * not valid (and not left), the backend's check of the whole address lists it; once mended it goes on to billing.
     */
    @Test
    public void aZipNotValidStopsTheAddressFormUntilMended() throws Exception {
        signIn();
        OrderSummaryActivity summary = summaryFromCart();
        click(summary.findViewById(R.id.continue_flow));
        DeliveryAddressActivity delivery = follow(follow(summary, DeliveryIntermediateActivity.class), DeliveryAddressActivity.class);
        List<TextInputLayout> fields = fields(delivery);
        String[] address = {"Ann Example", "1 Main St", "", "San Francisco", "CA", "941", "5551234567"};
        for (int i = 0; i < address.length; i++) {
            fields.get(i).getEditText().requestFocus(); // the field before is left
            type(fields.get(i), address[i]);
        }
        settle();
        click(delivery.findViewById(R.id.continue_view));
        assertTrue(texts(delivery, "zip is not valid").toString(), texts(delivery).contains("zip is not valid"));
        assertEquals(null, next(delivery));
        type(fields.get(5), "9410");
        click(delivery.findViewById(R.id.continue_view));
        ConfirmAddressActivity confirm = follow(delivery, ConfirmAddressActivity.class);
        assertTrue(texts(confirm, "zip is not valid").toString(), texts(confirm).contains("zip is not valid"));
        click(confirm.findViewById(R.id.edit_address));
        uncover();
        type(fields.get(5), "94105");
        click(delivery.findViewById(R.id.continue_view));
        started(delivery, BillingAddressActivity.class);
    }

    /**
     * With an address of the country kept by the backend, the address step opens the finder: after a search that finds none
     * (whose message then goes), it lists the address and fills the form from it.
     */
    @Test
    public void theAddressFinderListsAKeptAddressAndFillsTheForm() throws Exception {
        AddressFinderActivity finder = finderFromCart();
        ((android.widget.SearchView) finder.binding.searchView).setQuery("nowhere", false);
        settle();
        assertTrue(texts(finder, "No address found").toString(), texts(finder).contains("No address found"));
        ((android.widget.SearchView) finder.binding.searchView).setQuery("main", false);
        settle();
        assertFalse(texts(finder, "1 Main St").toString(), texts(finder).contains("No address found"));
        click(row((android.view.ViewGroup) finder.binding.resultsList, "1 Main St, San Francisco, CA 94105"));
        settle();
        List<String> filled = texts(follow(finder, DeliveryAddressActivity.class), "1 Main St");
        assertTrue(filled.toString(), filled.containsAll(List.of("1 Main St", "San Francisco", "94105")));
    }

    /** Where the finder finds no address, its link to type one opens the address form, whose new address goes on to billing. */
    @Test
    public void aNewAddressIsTypedFromTheFindersNoAddressFound() throws Exception {
        AddressFinderActivity finder = finderFromCart();
        ((android.widget.SearchView) finder.binding.searchView).setQuery("9 Elm", false);
        List<String> shown = texts(finder, "No address found");
        assertTrue(shown.toString(), shown.contains(finder.getString(R.string.address_finder_type_address)));
        click(finder.findViewById(R.id.more_results_info));
        DeliveryAddressActivity delivery = follow(finder, DeliveryAddressActivity.class);
        String[] address = {"Bo Example", "9 Elm St", "", "Oakland", "CA", "94607", "5559876543"};
        List<TextInputLayout> fields = fields(delivery);
        for (int i = 0; i < address.length; i++) {
            type(fields.get(i), address[i]);
        }
        click(delivery.findViewById(R.id.continue_view));
        BillingAddressActivity billing = follow(delivery, BillingAddressActivity.class);
        assertEquals("9 Elm St", billing.addressData.shippingValues.get("street"));
    }

    /** The checkout's address step from the cart, with an address of the country kept by the backend: the address finder. */
    private AddressFinderActivity finderFromCart() throws Exception {
        signIn();
        server.store.put("addresses", backend.Store.o("street", "1 Main St", "city", "San Francisco", "state", "CA", "zip", "94105", "country", "us"));
        OrderSummaryActivity summary = summaryFromCart();
        click(summary.findViewById(R.id.continue_flow));
        return follow(follow(summary, DeliveryIntermediateActivity.class), AddressFinderActivity.class);
    }

    /** From the cart's checkout, a promo code the shop doesn't know is refused with the backend's words; one it knows is applied and can be removed. */
    @Test
    public void aWrongPromoCodeIsRefusedAndARightOneApplied() throws Exception {
        signIn();
        server.store.put("coupons", backend.Store.o("code", "DOURO15", "percent", 15.0));
        OrderSummaryActivity summary = summaryFromCart();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog age = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // the shop asks the buyer's age first
        assertTrue(textsOf(age.getWindow().getDecorView()).toString(), textsOf(age.getWindow().getDecorView()).contains("I am 21 or older"));
        click(age.findViewById(android.R.id.button1));
        click(summary.findViewById(R.id.add_promo_code));
        TextView code = summary.findViewById(R.id.promo_code);
        type(code, "NOPE");
        click(summary.findViewById(R.id.apply_promo_code));
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != age); // once the backend answers
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(textsOf(refused.getWindow().getDecorView()).toString(), textsOf(refused.getWindow().getDecorView()).contains("The code NOPE is not valid"));
        click(refused.findViewById(android.R.id.button2)); // its OK
        type(code, "DOURO15");
        click(summary.findViewById(R.id.apply_promo_code));
        TextView remove = summary.findViewById(R.id.remove_coupon_code);
        await(() -> remove.isShown());
        assertTrue(texts(summary).toString(), remove.isShown() && texts(summary).contains(remove.getText().toString()));
        assertFalse(summary.findViewById(R.id.add_promo_code).isShown());
        click(remove);
        assertTrue(await(() -> summary.findViewById(R.id.add_promo_code).isShown()));
        assertTrue(server.store.where("carts", c -> c.get("coupon_code").isJsonNull()).size() == server.store.table("carts").size());
    }

    /** Two bottles in the cart, opened from the market tab's cart icon; its checkout shows the order summary. */
    private OrderSummaryActivity summaryFromCart() throws Exception {
        addToCart(4, 2);
        MainActivity main = open(MainActivity.class);
        click(shadowOf(main).getOptionsMenu().findItem(R.id.action_menu_shopping_cart).getActionView());
        Activity cart = follow(main, ShoppingCartActivity.class);
        texts(cart, "Corner Cellar Shop"); // once the cart loads
        click(cart.findViewById(R.id.checkout));
        return follow(cart, OrderSummaryActivity.class);
    }

    private static List<TextInputLayout> fields(Activity activity) {
        List<TextInputLayout> fields = new ArrayList<>();
        collectFields(activity.findViewById(R.id.delivery_address_info), fields);
        return fields;
    }
}
