package com.soltator.elbevik.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.models.SyncJob;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Grape pages: a grape of the synced catalogue opens its page with the best rated wines of the grape. */
public class GrapePageDetailActivityTest extends AppTest {

    @Test
    public void grapePageShowsTheGrapeAndItsBestWines() throws Throwable {
        signIn();
        new SyncJob().execute(); // the catalogue sync stores the backend's grapes
        Intent intent = new Intent(app, GrapePageDetailActivity.class).putExtra("object_id", 1L);
        List<String> texts = texts(open(GrapePageDetailActivity.class, intent), "Château Lune Rouge Grand Vin 2016", "Château Lune Rouge Second Vin 2019",
                "Stone Ridge Cellars Cabernet Sauvignon Estate 2019");
        assertTrue(texts.toString(), texts.contains("Cabernet Sauvignon"));
        // its wines, best rated first, as the backend explores them
        assertTrue(texts.toString(), texts.indexOf("Château Lune Rouge Grand Vin 2016") < texts.indexOf("Château Lune Rouge Second Vin 2019"));
        assertTrue(texts.toString(), texts.contains("Stone Ridge Cellars Cabernet Sauvignon Estate 2019"));
    }
}
