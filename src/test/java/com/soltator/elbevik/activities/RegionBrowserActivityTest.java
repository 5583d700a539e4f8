package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.models.SyncJob;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Regions: the region browser opens a region of the user's wines, then its public page. */
public class RegionBrowserActivityTest extends AppTest {

    @Test
    public void browsedRegionShowsItsCountryThenItsPageTheBackendsFigures() throws Throwable {
        long userId = signIn();
        new SyncJob().execute(); // the backend's countries
        addUserVintage(userId, 1); // a Burgundy wine of the user's stores its region
        RegionBrowserActivity browser = open(RegionBrowserActivity.class,
                new Intent(app, RegionBrowserActivity.class).putExtra("object_type", ObjectTypeId.REGION));
        assertTrue(!texts(browser, "Regions in France").contains("Wine styles")); // the style browser's row is not the region browser's
        click(row(browser.recyclerView, "Regions in France"));
        click(row(browser.recyclerView, "Burgundy"));
        RegionDetailActivity region = open(RegionDetailActivity.class, next(browser));
        assertEquals("Burgundy", region.titleView.getText().toString());
        assertTrue(texts(region, "Region in France").toString(), texts(region).contains("Region in France"));
        click(region.explanationView);
        List<String> page = texts(open(RegionPageDetailActivity.class, next(region)), "1 wineries, 2 wines", "Pinot Noir");
        assertTrue(page.toString(), page.contains("1 wineries, 2 wines") && page.contains("Pinot Noir"));
    }
}
