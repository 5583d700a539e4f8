package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;

import app.database.DaoOpenHelper;
import backend.Store;
import soltator.web.app.R;
import testing.AppTest;

/** Job 23: adding a bottle to the cellar counts it and sends it to the backend. */
public class MyCellarTest extends AppTest {

    @Test
    public void addingABottleCountsItAndSendsIt() throws Exception {
        long me = signIn();
        JsonObject remote = server.store.put("user_vintages", Store.o("user_id", me, "vintage_id", 4L, "created_at", Store.now()));
        UserVintage wine = new UserVintage();
        wine.setId(remote.get("id").getAsLong());
        wine.setUser_id(me);
        wine.setVintage_id(4L);
        DaoOpenHelper.getUserVintageDao2().insert(wine);
        MyCellarActivity activity = open(MyCellarActivity.class, new Intent(app, MyCellarActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()));
        click(activity.findViewById(R.id.cellar_add));
        assertTrue(texts(activity).contains("1"));
        assertEquals(1, server.store.where("cellars", c -> c.get("user_id").getAsLong() == me && c.get("vintage_id").getAsLong() == 4L).size());
    }
}
