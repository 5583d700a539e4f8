package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import app.about.VintageDetailsViewModel;

import testing.AppTest;

/** Job 18: comparing the vintages of a wine with their shop prices. */
public class VintageComparisonTest extends AppTest {

    @Test
    public void comparingAWineListsItsVintages() throws Exception {
        signIn();
        new VintageDetailsViewModel().fetchVintageDetails(2L);
        new VintageDetailsViewModel().fetchVintageDetails(3L);
        Intent intent = new Intent(app, VintageComparisonActivity.class).putExtra("ARG_WINE_ID", 2L).putExtra("ARG_CURRENT_VINTAGE_ID", 3L);
        VintageComparisonActivity activity = open(VintageComparisonActivity.class, intent);
        assertTrue(texts(activity).contains("2016"));
        assertTrue(texts(activity).contains("2019"));
    }
}
