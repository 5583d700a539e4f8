package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import checkout3.AddressFormHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import testing.AppTest;

/** Job 33: checkout from a cart: the order summary of the cart, then the payment. */
public class OrderSummaryActivityTest extends AppTest {

    @Test
    public void checkoutShowsTheCartsOrderSummary() throws Exception {
        signIn();
        long cartId = addToCart(4, 2);
        Intent intent = new Intent(app, ShoppingCartActivity.class).putExtra("ARG_SHOPPING_CART_ID", cartId);
        Activity cart = open(ShoppingCartActivity.class, intent);
        click(cart.findViewById(R.id.checkout));
        Intent summary = next(cart);
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        List<String> shown = texts(open(OrderSummaryActivity.class, summary));
        assertTrue(shown.toString(), shown.contains("Corner Cellar Shop"));
    }

    /** The card payment goes through the billing stand-in, which creates no card source: nothing is charged or ordered. */
    @Test
    public void cardEnteredForPaymentIsNotChargedAndNoOrderIsPlaced() throws Exception {
        signIn();
        long cartId = addToCart(4, 2);
        Activity cart = open(ShoppingCartActivity.class, new Intent(app, ShoppingCartActivity.class).putExtra("ARG_SHOPPING_CART_ID", cartId));
        click(cart.findViewById(R.id.checkout));
        OrderSummaryActivity summary = open(OrderSummaryActivity.class, next(cart));
        summary.addressIntentData.shippingValues = new HashMap<>(Map.of("name", "Ann Example", "street", "1 Main St",
                "city", "San Francisco", "state", "CA", "zip", "94105", "country", "us")); // as the delivery form returns it
        AddressFormHelper.openBillingForm(summary, null, null, cartId, summary.addressIntentData, null, false); // the payment row's click
        BillingAddressActivity billing = open(BillingAddressActivity.class, next(summary));
        billing.sameAsDeliverySwitch.setChecked(true);
        billing.cardNumberLayout.getCardNumberEditText().setText("4242424242424242");
        billing.expiryDateLayout.setExpiryDate(12, 2040);
        billing.cvcLayout.getCvcEditText().setText("123");
        click(billing.findViewById(R.id.continue_view));
        assertEquals("4242", billing.addressData.customer.last4); // the card went to Stripe
        // which answered without a card source: the billing form stays open and returns no order to pay
        assertFalse(billing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
        assertTrue(server.store.table("purchase_orders").isEmpty());
    }
}
