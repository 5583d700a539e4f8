package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import org.junit.Test;

import testing.AppTest;

/** Job 47, wine adventures: the library loads the user's adventures, and one of them is started. */
public class WineAdventureLibraryActivityTest extends AppTest {

    @Test
    public void startingAnAdventureOfTheLibraryShowsItsFirstChapterAndStoresTheProgress() throws Exception {
        signIn();
        open(WineAdventureLibraryActivity.class);
        WineAdventureActivity adventure = open(WineAdventureActivity.class,
                new Intent(app, WineAdventureActivity.class).putExtra("ARG_ADVENTURE_ID", 1L));
        click(adventure.findViewById(com.soltator.wine_adventure.R.id.adventure_start));
        assertTrue(texts(adventure).toString(), texts(adventure).contains("Taste three reds"));
        for (int i = 0; i < 5 && server.store.table("adventures").isEmpty(); i++) {
            settle();
        }
        JsonObject progress = server.store.table("adventures").values().iterator().next().getAsJsonObject("progress");
        assertEquals("STARTED", progress.get("status").getAsString());
    }
}
