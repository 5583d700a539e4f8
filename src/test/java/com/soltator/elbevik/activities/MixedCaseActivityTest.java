package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;

import java.io.InputStreamReader;
import java.net.URL;

import org.junit.Test;

import app.network2.ApiClient;
import testing.AppTest;

/** Job 36: a mixed case of the market shows its wines; checkout puts them all in the cart and opens the order summary. */
public class MixedCaseActivityTest extends AppTest {

    @Test
    public void checkoutPutsTheCaseInTheCart() throws Exception {
        long me = signIn();
        MixedCases cases = ApiClient.gson.fromJson(new InputStreamReader(
                new URL(server.getBaseUrl() + "/users/" + me + "/mixed_cases?merchant_id=1").openStream()), MixedCases.class);
        MixedCase mixedCase = cases.cases.get(0);
        MixedCaseActivity activity = open(MixedCaseActivity.class, new Intent(app, MixedCaseActivity.class).putExtra("mixed_case", mixedCase));
        assertTrue(texts(activity).toString(), texts(activity).contains(mixedCase.contents.get(0).item.vintage.getName()));

        click(activity.findViewById(R.id.checkout));
        assertEquals(mixedCase.contents.size(), server.store.table("cart_items").size());
        assertEquals(OrderSummaryActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
