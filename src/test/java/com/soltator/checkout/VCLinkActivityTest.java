package com.soltator.checkout;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.soltator.activities.RedirectActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;

import org.junit.Test;

import testing.AppTest;

/** A "buy this vintage" link, handed on as the app hands links, puts the linked price in a cart and opens its order summary. */
public class VCLinkActivityTest extends AppTest {

    @Test
    public void buyLinkAddsTheBottleAndOpensTheOrderSummary() throws Exception {
        signIn();
        Intent redirect = new Intent(app, RedirectActivity.class).setData(Uri.parse("https://www.app.example/vc/3/4"));
        VCLinkActivity link = follow(open(RedirectActivity.class, redirect), VCLinkActivity.class);
        Intent next = started(link, OrderSummaryActivity.class); // once the bottle is in the cart

        JsonObject item = server.store.table("cart_items").values().iterator().next();
        assertEquals(4, item.get("price_id").getAsLong());
        assertEquals(OrderSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(item.get("cart_id").getAsLong(), next.getLongExtra("ARG_SHOPPING_CART_ID", 0));
    }
}
