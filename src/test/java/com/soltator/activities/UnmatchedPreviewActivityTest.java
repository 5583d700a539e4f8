package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.database.DaoOpenHelper;
import app.support2.VintageHelper;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.retrofit.SoltatorSession;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 11: an unmatched scan is identified by hand; the wine found and its year go to the backend. */
public class UnmatchedPreviewActivityTest extends AppTest {

    @Test
    public void wineFoundForUnmatchedScanIsSavedAsTheScannedWine() throws Exception {
        UserVintage wine = addUserVintage(signIn(), 1);
        LabelScan scan = new LabelScan();
        scan.setUser_id(wine.getUser_id());
        scan.setMatch_status(MatchStatus.NotFound);
        DaoOpenHelper.getLabelScanDao2().insert(scan);
        wine.setLocal_label_id(scan.getLocal_id());
        wine.update();
        UnmatchedPreviewActivity screen = open(UnmatchedPreviewActivity.class, new Intent(app, UnmatchedPreviewActivity.class)
                .putExtra(UnmatchedPreviewActivity.EXTRA_USER_VINTAGE_ID, wine.getLocal_id()));
        click(screen.findViewById(R.id.search));
        Intent search = next(screen);
        assertEquals(WineListForChangeWine.class.getName(), search.getComponent().getClassName());

        // the search stored the wine it found (Grand Vin, wine 2) and the user picked 2019
        VintageHelper.saveVintage(SoltatorSession.getInstance().getRestInterface().getVintage(2, "2019").execute().body(), false);
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("wine_id", 2L).putExtra("vintage_year", "2019"));
        settle();

        assertEquals(3, server.store.get("user_vintages", wine.getId()).get("vintage_id").getAsLong());
        assertEquals(MatchStatus.Matched, DaoOpenHelper.getLabelScanDao2().load(scan.getLocal_id()).getMatch_status());
    }
}
