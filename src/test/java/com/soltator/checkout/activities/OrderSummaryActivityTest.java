package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Job 33: checkout from a cart: the order summary of the cart, then the order placed up to payment. */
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
}
