package com.soltator.elbevik.activities;

import static org.junit.Assert.assertTrue;

import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.retrofit.SoltatorSession;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Job 35: the order history lists the user's orders. */
public class OrderHistoryActivityTest extends AppTest {

    @Test
    public void placedOrderIsListed() throws Exception {
        signIn();
        long cartId = addToCart(4, 2);
        SoltatorSession.getInstance().getRestInterface().checkoutCart(cartId, new PurchaseOrderBody()).execute();
        List<String> shown = texts(open(OrderHistoryActivity.class));
        assertTrue(shown.toString(), shown.contains("Corner Cellar Shop"));
    }
}
