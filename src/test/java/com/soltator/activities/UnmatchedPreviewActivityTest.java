package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.database.DaoOpenHelper;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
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

    /**
     * A photographed label that names no wine is unmatched, but the backend keeps it as the user's wine; the
     * wine searched for and a year the device has not stored, picked on the preview, move it to the vintage
     * the backend makes of them, here and on the backend, and open its page.
     */
    @Test
    public void wineFoundForUnmatchedScanIsSavedAsTheScannedWine() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        takePicture(camera, photo("label.jpg"));
        click(camera.findViewById(R.id.cameraUseButton));
        UnmatchedPreviewActivity preview = open(UnmatchedPreviewActivity.class, started(camera, UnmatchedPreviewActivity.class));
        click(preview.findViewById(R.id.search));
        WineListForChangeWine search = open(WineListForChangeWine.class, started(preview, WineListForChangeWine.class));
        search.searchView.setQuery("Grand Vin", true);
        settle();
        View found = row(search.wineListView, "Château Lune Rouge");
        clickItem(search.wineListView, found);
        SelectVintageActivity years = open(SelectVintageActivity.class, started(search, SelectVintageActivity.class));
        View year = row(years.listView, "2020");
        clickItem(years.listView, year);
        uncover();
        uncover();

        assertTrue(texts(follow(preview, VintageDetailsActivity.class), "Château Lune Rouge Grand Vin 2020").contains("Château Lune Rouge Grand Vin 2020"));
        UserVintage wine = preview.userVintage;
        wine.refresh();
        assertEquals(MatchStatus.Matched, wine.getLabelScan().getMatch_status());
        assertEquals("Château Lune Rouge Grand Vin 2020", server.store.get("vintages", wine.getVintage_id()).get("name").getAsString());
        assertEquals((long) wine.getVintage_id(), server.store.get("user_vintages", wine.getId()).get("vintage_id").getAsLong());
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
        assertTrue(await(() -> server.store.table("label_scans").isEmpty()));
        assertTrue(label.isFinishing());
    }

    /** Retake on the label screen: the new photo is uploaded for the scan, and the backend's answer is stored and shown on the scan's label screen. */
    @Test
    public void retakenLabelIsUploadedAndItsAnswerShown() throws Exception {
        NonVintageLabelActivity label = labelScreenOfNoWine();
        long scan = label.labelScan.getLocal_id();
        click(label.findViewById(R.id.retake));
        CaptureCameraActivityForRetake retake = open(CaptureCameraActivityForRetake.class, started(label, CaptureCameraActivityForRetake.class));
        takePicture(retake, photo("label.jpg"));
        click(retake.findViewById(R.id.cameraUseButton));

        NonVintageLabelActivity retaken = follow(retake, NonVintageLabelActivity.class);
        assertEquals(scan, (long) retaken.labelScan.getLocal_id());
        assertTrue(texts(retaken, retaken.getString(R.string.unidentifiable_wine)).contains(retaken.getString(R.string.unidentifiable_wine)));
        assertEquals("NotFound", server.store.get("label_scans", retaken.labelScan.getId()).get("match_status").getAsString());
    }
}
