/*
 * Drives the cellar screen of a user's wine against the fake backend. A bottle added there is
 * counted on screen and stored as one cellar row. The backend's cellar rows are shown as app
 * sentences with their net count. A wine reached by search becomes the user's with its first
 * bottle. Pages are opened through inherited helpers.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

import org.junit.Test;

import app.database.DaoOpenHelper;
import backend.Store;
import soltator.web.app.R;

/** Adding a bottle to the cellar counts it and sends it to the backend. */
public class MyCellarTest extends WinePageTest {

    @Test
    public void addingABottleCountsItAndSendsIt() throws Exception {
        long me = signIn();
        // The backend row is made first so that the local copy can take its id, and both then
        // describe the same user vintage of vintage 4.
        JsonObject remote = server.store.put("user_vintages", Store.o("user_id", me, "vintage_id", 4L, "created_at", Store.now()));
        UserVintage wine = new UserVintage();
        wine.setId(remote.get("id").getAsLong());
        wine.setUser_id(me);
        wine.setVintage_id(4L);
        // Inserting into the local database gives the wine its local id, which the screen's extra
        // then names.
        DaoOpenHelper.getUserVintageDao().insert(wine);
        MyCellarActivity activity = open(MyCellarActivity.class, new Intent(app, MyCellarActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()));
        click(activity.findViewById(R.id.cellar_add));
        // One tap of add makes the shown count 1.
        assertTrue(texts(activity).contains("1"));
        // Sending happens off the main thread, so the test waits for any cellar row before
        // checking that exactly one exists for this user and vintage 4; a second send would make
        // the count 2.
        await(() -> !server.store.table("cellars").isEmpty()); // once sent
        assertEquals(1, server.store.where("cellars", c -> c.get("user_id").getAsLong() == me && c.get("vintage_id").getAsLong() == 4L).size());
        settle(); // the bottle is sent, and the row the backend answers is kept in its place, with its date
        // Reopening rebuilds the history from stored data, and the sentence "0 minutes ago" shows
        // that the kept row carries the moment it was sent.
        activity = open(MyCellarActivity.class, new Intent(app, MyCellarActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()));
        List<String> texts = texts(activity, "Added a bottle, 0 minutes ago");
        assertTrue(texts.toString(), texts.contains("Added a bottle, 0 minutes ago"));
    }

    /** The cellar rows the backend keeps show on the wine's cellar screen in the app's words; a row opens the transactions. */
    @Test
    public void theBackendsCellarRowsShowInTheAppsWordsAndOpenTheTransactions() throws Exception {
        long me = signIn();
        server.store.put("user_vintages", Store.o("user_id", me, "vintage_id", 2L, "created_at", Store.now(), "scanned_at", Store.now(),
                "updated_ms", System.currentTimeMillis()));
        // With this row and the next, 6 bottles added and 2 consumed give a net count of 6 − 2 =
        // 4, and the raw types add and consume must appear as "Added" and "Drank" sentences.
        server.store.put("cellars", Store.o("user_id", me, "vintage_id", 2L, "count", 6, "type", "add", "comment", "Bought a case", "date", "2022-01-10T10:00:00Z"));
        server.store.put("cellars", Store.o("user_id", me, "vintage_id", 2L, "count", 2, "type", "consume", "comment", null, "date", "2022-03-05T10:00:00Z"));
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        // The actions entry of the page's section opens a sheet, and that sheet's add-to-cellar
        // entry opens the cellar screen.
        click(clickable(section(page, page.presenter), page.getString(R.string.wine_page_actions)));
        click(sheet(page).findViewById(R.id.add_to_cellar_wrapper));
        MyCellarActivity cellar = follow(page, MyCellarActivity.class);
        List<String> texts = texts(cellar, "Bought a case", "Added 6 bottles, ", "Drank 2 bottles, ");
        assertTrue(texts.toString(), texts.contains("4") && texts.contains("Bought a case"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Added 6 bottles, "))
                && texts.stream().anyMatch(t -> t.startsWith("Drank 2 bottles, ")));
        // One added bottle moves the count from 4 to 5.
        click(clickable(cellar.getWindow().getDecorView(), "+")); // a bottle added with +, on the wine's own screen
        texts = texts(cellar, "5");
        assertTrue(texts.toString(), texts.contains("5") && texts.contains("Château Lune Rouge Grand Vin 2016"));
        // Tapping the history row opens the transactions screen, whose row joins the added
        // sentence with the comment.
        tapItem(cellar.historyList, "Bought a case");
        texts = texts(follow(cellar, MyCellarTransactionsActivity.class), "2022  Bought a case", "Drank 2 bottles, ");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Added 6 bottles, ") && t.endsWith("2022  Bought a case"))
                && texts.stream().anyMatch(t -> t.startsWith("Drank 2 bottles, "))); // not the raw types
    }

    /** A wine found by search, not yet the user's, gets its first bottle from the page's sheet and becomes theirs. */
    @Test
    public void firstBottleOfAWineFoundBySearchMakesItTheUsers() throws Exception {
        long me = signIn();
        VintageDetailsActivity page = openFromSearch("Barolo Bricco");
        click(clickable(section(page, page.presenter), page.getString(R.string.wine_page_actions)));
        click(sheet(page).findViewById(R.id.add_to_cellar_wrapper));
        MyCellarActivity cellar = follow(page, MyCellarActivity.class);
        click(clickable(cellar.getWindow().getDecorView(), "+"));
        assertTrue(texts(cellar).contains("1"));
        // The vintage id is read from the screen's user vintage, because the searched wine was not
        // yet the user's.
        long vintage = cellar.userVintage.getVintage_id();
        // Once the cellar row arrives, exactly one user vintage row must exist for this user and
        // vintage, so the first bottle makes the wine the user's without adding it twice.
        await(() -> !server.store.where("cellars", c -> c.get("user_id").getAsLong() == me && c.get("vintage_id").getAsLong() == vintage).isEmpty());
        assertEquals(1, server.store.where("user_vintages", uv -> uv.get("user_id").getAsLong() == me && uv.get("vintage_id").getAsLong() == vintage).size());
    }
}
