package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** The price paid for a wine of the user, added from its review, is saved with the wine on the backend and shown on the review. */
public class AddPriceActivityTest extends AppTest {

    @Test
    public void typedPriceIsSavedOnTheUsersWine() throws Exception {
        UserVintage wine = addUserVintage(signIn(), 1);
        ReviewActivity review = open(ReviewActivity.class, new Intent(app, ReviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()));
        click(review.findViewById(R.id.price_button));
        AddPriceActivity screen = follow(review, AddPriceActivity.class);
        type(screen.findViewById(R.id.price_input), "24.5");
        action(screen, R.id.action_done);
        uncover();
        await(() -> server.store.get("user_vintages", wine.getId()).get("price") instanceof JsonObject); // once sent

        assertTrue(texts(review).toString(), texts(review).stream().anyMatch(t -> t.contains("24.50")));
        JsonObject price = server.store.get("user_vintages", wine.getId()).getAsJsonObject("price");
        assertEquals(24.5, price.get("amount").getAsDouble(), 0.001);
    }
}
