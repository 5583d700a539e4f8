package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import app.database.DaoOpenHelper;
import backend.Store;

import org.junit.Test;

import testing.AppTest;

/** Job 22: my wines, synced from the backend when the main screen is asked to show them. */
public class MyWinesTest extends AppTest {

    @Test
    public void showMyWinesListsTheWinesTheBackendKeeps() throws Exception {
        long me = signIn();
        server.store.put("user_vintages", Store.o("user_id", me, "vintage_id", 6L, "created_at", Store.now(), "updated_ms", System.currentTimeMillis()));
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("show_my_wines", true));
        Intent intent = next(main);
        assertEquals(MyWinesActivity.class.getName(), intent.getComponent().getClassName());
        MyWinesActivity activity = open(MyWinesActivity.class, intent);
        // the synced wine is stored with its vintage and listed (the row's texts are not laid out under Robolectric yet)
        assertEquals(1, activity.wineListFragment.adapter.getItemCount());
        assertNotNull(DaoOpenHelper.getVintageDao2().load(6L));
    }
}
