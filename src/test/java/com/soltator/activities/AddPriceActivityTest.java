package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 20: the price paid for a wine of the user is saved with the wine on the backend. */
public class AddPriceActivityTest extends AppTest {

    @Test
    public void typedPriceIsSavedOnTheUsersWine() throws Exception {
        UserVintage wine = addUserVintage(signIn(), 1);
        AddPriceActivity screen = open(AddPriceActivity.class,
                new Intent(app, AddPriceActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()));
        type(screen.findViewById(R.id.price_input), "24.5");
        action(screen, R.id.action_done);
        await(() -> server.store.get("user_vintages", wine.getId()).get("price") instanceof JsonObject); // once sent

        JsonObject price = server.store.get("user_vintages", wine.getId()).getAsJsonObject("price");
        assertEquals(24.5, price.get("amount").getAsDouble(), 0.001);
    }
}
