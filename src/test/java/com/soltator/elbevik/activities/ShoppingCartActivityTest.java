package com.soltator.elbevik.activities;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** Job 32: the cart icon's screen lists the user's carts (one a merchant) with their wines. */
@Config(qualifiers = "w360dp-h1200dp")
public class ShoppingCartActivityTest extends AppTest {

    @Test
    public void cartsOfTwoMerchantsAreListed() throws Exception {
        signIn();
        addToCart(1, 2);
        addToCart(3, 1);
        List<String> shown = texts(open(ShoppingCartActivity.class));
        assertTrue(shown.toString(), shown.contains("Pinot Noir Vieilles Vignes"));
        assertTrue(shown.toString(), shown.contains("Grand Vin"));
    }
}
