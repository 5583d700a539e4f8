package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import app.database.DaoOpenHelper;
import app.support2.VintageHelper;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.winedetails.NonVintageLabelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import testing.ScanTest;

/**
 * Job 11: an unmatched scan is identified by hand; the wine found and its year go to the backend. A scan
 * the backend reads as no wine, sent to the experts, opens the label screen (remove, retake).
 */
public class UnmatchedPreviewActivityTest extends ScanTest {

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

    /** The camera photographs a blank sheet (no wine); the unmatched preview sends it to the experts, which opens the label screen. */
    private NonVintageLabelActivity labelScreenOfNoWine() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        takePicture(camera, photo("paper.jpg", Color.WHITE));
        click(camera.findViewById(R.id.cameraUseButton));
        UnmatchedPreviewActivity preview = open(UnmatchedPreviewActivity.class, started(camera, UnmatchedPreviewActivity.class));
        click(preview.findViewById(R.id.manual_matching));
        return open(NonVintageLabelActivity.class, started(preview, NonVintageLabelActivity.class));
    }

    /** Remove from my wines, confirmed, deletes the scanned wine here and its scan on the backend. */
    @Test
    public void labelScreenRemovesTheScannedWine() throws Exception {
        NonVintageLabelActivity label = labelScreenOfNoWine();
        assertEquals(MatchStatus.NotWine, label.labelScan.getMatch_status());
        long scanned = label.userVintage.getLocal_id();
        click(label.findViewById(R.id.remove_from_my_wines));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertNull(DaoOpenHelper.getUserVintageDao2().load(scanned));
        assertTrue(server.store.table("label_scans").isEmpty());
        assertTrue(label.isFinishing());
    }

    /** Retake on the label screen: the new photo is uploaded for the scan and the backend matches it. */
    @Test
    public void retakenLabelIsUploadedAndMatched() throws Exception {
        NonVintageLabelActivity label = labelScreenOfNoWine();
        long scan = label.labelScan.getLocal_id();
        click(label.findViewById(R.id.retake));
        CaptureCameraActivityForRetake retake = open(CaptureCameraActivityForRetake.class, started(label, CaptureCameraActivityForRetake.class));
        takePicture(retake, photo("label.jpg"));
        click(retake.findViewById(R.id.cameraUseButton));

        LabelScan retaken = DaoOpenHelper.getLabelScanDao2().load(scan);
        assertEquals(MatchStatus.Matched, retaken.getMatch_status());
        assertEquals("Matched", server.store.get("label_scans", retaken.getId()).get("match_status").getAsString());
    }
}
