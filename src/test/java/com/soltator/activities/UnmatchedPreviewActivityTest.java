package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.database.DaoOpenHelper;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.NonVintageLabelActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import soltator.web.app.R;
import testing.ScanTest;

/**
 * An unmatched scan is identified by hand; the wine found and its year go to the backend. A scan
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
        UnmatchedPreviewActivity preview = unmatchedPreview(photo("label.jpg"));
        click(preview.findViewById(R.id.search));
        pickLuneRouge2020(preview);

        assertTrue(texts(follow(preview, VintageDetailsActivity.class), "Château Lune Rouge Grand Vin 2020").contains("Château Lune Rouge Grand Vin 2020"));
        UserVintage wine = preview.userVintage;
        wine.refresh();
        assertEquals(MatchStatus.Matched, wine.getLabelScan().getMatch_status());
        assertEquals("Château Lune Rouge Grand Vin 2020", server.store.get("vintages", wine.getVintage_id()).get("name").getAsString());
        assertEquals((long) wine.getVintage_id(), server.store.get("user_vintages", wine.getId()).get("vintage_id").getAsLong());
    }

    /** The backend down when the picked year is to be made: the preview says so and stays (its spinner gone), to pick again. */
    @Test
    public void wineFoundWhileTheBackendIsDownIsToldAndThePreviewStays() throws Exception {
        UnmatchedPreviewActivity preview = unmatchedPreview(photo("label.jpg"));
        click(preview.findViewById(R.id.search));
        WineListForChangeWine search = open(WineListForChangeWine.class, started(preview, WineListForChangeWine.class));
        search.searchView.setQuery("Grand Vin", true);
        settle();
        clickItem(search.wineListView, row(search.wineListView, "Château Lune Rouge"));
        SelectVintageActivity years = open(SelectVintageActivity.class, started(search, SelectVintageActivity.class));
        View year = row(years.listView, "2020");
        server.stop();
        clickItem(years.listView, year);
        uncover();
        uncover();

        assertTrue(await(() -> preview.getString(R.string.something_went_wrong_please_try_again_later).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(preview.isFinishing());
        assertEquals(View.GONE, preview.progressLayout.getVisibility());
    }

    /** The camera, opened from the home screen, photographs the picture, which the backend matches to no wine: the unmatched preview. */
    private UnmatchedPreviewActivity unmatchedPreview(File picture) throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        takePicture(camera, picture);
        click(camera.findViewById(R.id.cameraUseButton));
        return open(UnmatchedPreviewActivity.class, started(camera, UnmatchedPreviewActivity.class));
    }

    /** On the search the screen opened, "Grand Vin" is searched and Château Lune Rouge's 2020 picked (a year the device lacks); back on the screen. */
    private void pickLuneRouge2020(android.app.Activity screen) throws Exception {
        WineListForChangeWine search = open(WineListForChangeWine.class, started(screen, WineListForChangeWine.class));
        search.searchView.setQuery("Grand Vin", true);
        settle();
        clickItem(search.wineListView, row(search.wineListView, "Château Lune Rouge"));
        SelectVintageActivity years = open(SelectVintageActivity.class, started(search, SelectVintageActivity.class));
        clickItem(years.listView, row(years.listView, "2020"));
        uncover();
        uncover();
    }

    /** A picture photographed and left unmatched (a blank sheet: no wine; a label: not found), sent to the experts by its preview: the label screen. */
    private NonVintageLabelActivity labelScreen(File picture) throws Exception {
        UnmatchedPreviewActivity preview = unmatchedPreview(picture);
        click(preview.findViewById(R.id.manual_matching));
        return open(NonVintageLabelActivity.class, started(preview, NonVintageLabelActivity.class));
    }

    /** The preview says the label was not matched and can be; its Help opens the support site's article on labels not matched. */
    @Test
    public void unmatchedPreviewSaysWhatHappenedAndItsHelpOpensTheArticle() throws Exception {
        UnmatchedPreviewActivity preview = unmatchedPreview(photo("label.jpg"));
        assertTrue(texts(preview).containsAll(List.of(preview.getString(R.string.we_couldnt_match_auto), preview.getString(R.string.we_can_match_it))));
        click(preview.findViewById(R.id.help));
        Intent help = next(preview);
        help.setComponent(app.getPackageManager().resolveActivity(help, 0).getComponentInfo().getComponentName());
        assertTrue(next(open(CustomerServiceRedirectActivity.class, help)).getData().toString().endsWith("/article/4"));
    }

    /** The label screen of a label not found asks where it was got; its "Identify the wine" picks the wine and year, which take the scan and open the wine's page. */
    @Test
    public void labelScreensIdentifyMovesTheScanToThePickedWine() throws Exception {
        NonVintageLabelActivity label = labelScreen(photo("label.jpg"));
        assertTrue(texts(label).containsAll(List.of(label.getString(R.string.unidentifiable_wine), label.getString(R.string.where_did_you_get_it))));
        click(label.findViewById(R.id.identify_wine_button));
        pickLuneRouge2020(label);

        assertTrue(texts(follow(label, VintageDetailsActivity.class)).contains("Château Lune Rouge Grand Vin 2020"));
        label.labelScan.refresh();
        assertEquals(MatchStatus.Matched, label.labelScan.getMatch_status());
    }

    /** Remove from my wines, confirmed, deletes the scanned wine here and its scan on the backend. */
    @Test
    public void labelScreenRemovesTheScannedWine() throws Exception {
        NonVintageLabelActivity label = labelScreen(photo("paper.jpg", Color.WHITE));
        assertEquals(MatchStatus.NotWine, label.labelScan.getMatch_status());
        long scanned = label.userVintage.getLocal_id();
        click(label.findViewById(R.id.remove_from_my_wines));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertNull(DaoOpenHelper.getUserVintageDao().load(scanned));
        assertTrue(await(() -> server.store.table("label_scans").isEmpty()));
        assertTrue(label.isFinishing());
    }

    /**
     * Retake on the label screen (of a 4:3 screen, whose camera controls show their images): the new photo is uploaded
     * for the scan, and the backend's answer is stored and shown on the scan's label screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void retakenLabelIsUploadedAndItsAnswerShown() throws Exception {
        NonVintageLabelActivity label = labelScreen(photo("paper.jpg", Color.WHITE));
        long scan = label.labelScan.getLocal_id();
        click(label.findViewById(R.id.retake));
        CaptureCameraActivityForRetake retake = open(CaptureCameraActivityForRetake.class, started(label, CaptureCameraActivityForRetake.class));
        for (int control : new int[]{R.id.cameraCancelButton, R.id.cameraCaptureButton, R.id.cameraGalleryButton}) {
            assertNotNull(((ImageView) retake.findViewById(control)).getDrawable());
        }
        takePicture(retake, photo("label.jpg"));
        click(retake.findViewById(R.id.cameraUseButton));

        NonVintageLabelActivity retaken = follow(retake, NonVintageLabelActivity.class);
        assertEquals(scan, (long) retaken.labelScan.getLocal_id());
        assertTrue(texts(retaken, retaken.getString(R.string.unidentifiable_wine)).contains(retaken.getString(R.string.unidentifiable_wine)));
        assertEquals("NotFound", server.store.get("label_scans", retaken.labelScan.getId()).get("match_status").getAsString());
    }
}
