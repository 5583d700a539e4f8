package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.database.DaoOpenHelper;

import com.google.gson.JsonObject;
import com.soltator.camera.CameraFragment;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.NonVintageLabelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import testing.ScanTest;

/** Jobs 9 and 14: a label photographed on the capture screen, opened by the home screen's camera button, is uploaded and matched by the backend. */
public class CaptureCameraActivityTest extends ScanTest {

    /** Job 9: the match opens the vintage. */
    @Test
    public void photographedLabelOpensTheMatchedVintage() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        takePicture(camera, photo("label.jpg"));

        Intent details = started(camera, VintageDetailsActivity.class);
        JsonObject scan = server.store.table("label_scans").values().iterator().next();
        UserVintage scanned = DaoOpenHelper.getUserVintageDao2().load(details.getLongExtra("LOCAL_USER_VINTAGE_ID", -1));
        assertEquals(scan.get("vintage_id").getAsLong(), (long) scanned.getVintage_id());
    }

    /**
     * A scan whose upload fails (the backend can't be reached) opens the label screen, which removes
     * the scanned wine from my wines once confirmed.
     */
    @Test
    public void failedScanOpensTheLabelScreenWhichRemovesTheWine() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        server.stop();
        takePicture(camera, photo("label.jpg"));

        Intent label = started(camera, NonVintageLabelActivity.class);
        UserVintage scanned = DaoOpenHelper.getUserVintageDao2().load(label.getLongExtra("LOCAL_USER_VINTAGE_ID", -1));
        assertEquals(UploadStatus.Failed, scanned.getLabelScan().getUpload_status());
        NonVintageLabelActivity screen = open(NonVintageLabelActivity.class, label);
        click(screen.findViewById(R.id.remove_from_my_wines));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertNull(DaoOpenHelper.getUserVintageDao2().load(scanned.getLocal_id()));
        assertTrue(screen.isFinishing());
    }

    /** Job 14: on the compare page the photographed label is matched and listed; the compare button opens the wines compared. */
    @Test
    public void quickCompareListsThePhotographedWine() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        ((ViewPager) camera.findViewById(R.id.camera_pager)).setCurrentItem(1);
        settle();
        takePicture(camera, photo("label.jpg"));

        long matched = server.store.table("label_scans").values().iterator().next().get("vintage_id").getAsLong();
        String rating = server.store.vintage(matched).getAsJsonObject("statistics").get("ratings_average").getAsString();
        View compareButton = camera.findViewById(R.id.compare_button);
        assertEquals(View.VISIBLE, compareButton.getVisibility());
        click(compareButton);
        CompareWinesActivity compare = open(CompareWinesActivity.class, started(camera, CompareWinesActivity.class));
        assertTrue(texts(compare).contains(rating));
    }
}
