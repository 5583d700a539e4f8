package com.soltator.checkout;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.soltator.checkout.activities.OrderSummaryActivity;

import org.junit.Test;

import testing.AppTest;

/** Job 34: a "buy this vintage" link puts the linked price in a cart and opens its order summary. */
public class VCLinkActivityTest extends AppTest {

    @Test
    public void buyLinkAddsTheBottleAndOpensTheOrderSummary() throws Exception {
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example.com/vc/3/4"), app, VCLinkActivity.class);
        Intent next = next(open(VCLinkActivity.class, link));

        JsonObject item = server.store.table("cart_items").values().iterator().next();
        assertEquals(4, item.get("price_id").getAsLong());
        assertEquals(OrderSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(item.get("cart_id").getAsLong(), next.getLongExtra("ARG_SHOPPING_CART_ID", 0));
    }
}
