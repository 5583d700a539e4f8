/*
 * Cancels an order through OrderHistoryActivity.onCancelConfirmed directly, skipping the list's
 * taps. Each test places an order through checkout, changes its status in the store if needed, and
 * checks both the stored status and which dialog tag the screen showed.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.retrofit.SoltatorSession;

import org.junit.Test;

import testing.AppTest;

/** Cancelling an order from the order history: only an order still new is cancelled, with its cancel token. */
public class OrderHistoryParentTest extends AppTest {

    private JsonObject placeOrder() throws Exception {
        signIn();
        SoltatorSession.getInstance().getRestInterface().checkoutCart(addToCart(4, 2), new PurchaseOrderBody()).execute();
        // The always-true filter returns every order, and the one placed by the checkout is taken.
        return server.store.where("orders", o -> true).get(0);
    }

    private OrderHistoryActivity cancel(JsonObject order) throws Exception {
        OrderHistoryActivity activity = open(OrderHistoryActivity.class);
        // The order's id is passed as a string.
        activity.onCancelConfirmed(order.get("id").getAsString());
        // The wait ends when either the cancel confirmation or the "not new" dialog appears.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("CancelConfirm") != null || activity.getSupportFragmentManager().findFragmentByTag("NotNew") != null);
        return activity;
    }

    @Test
    public void aNewOrderIsCancelled() throws Exception {
        JsonObject order = placeOrder();
        // Setting the status to New is what lets the cancel go through.
        order.addProperty("status", "New");
        OrderHistoryActivity activity = cancel(order);
        assertEquals("Cancelled", order.get("status").getAsString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CancelConfirm"));
    }

    @Test
    public void anOrderAwaitingPaymentIsKept() throws Exception {
        JsonObject order = placeOrder();
        OrderHistoryActivity activity = cancel(order);
        // After checkout the order awaits payment authorisation, so the cancel leaves it
        // unchanged.
        assertEquals("Awaiting_Payment_Auth", order.get("status").getAsString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NotNew"));
    }
}
