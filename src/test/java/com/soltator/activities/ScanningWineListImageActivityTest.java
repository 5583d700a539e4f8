package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;

import soltator.web.app.R;
import testing.ScanTest;

/**
 * Job 13: a wine list photographed on the camera's wine list page is uploaded as a menu scan and its
 * matched wines open in the results; the page's help leads to the scanner's demo, scanned the same way.
 */
public class ScanningWineListImageActivityTest extends ScanTest {

    /** The matches the results screen was opened with, checked against the backend's menu scan. */
    private void assertResultsOfTheMenuScan(ScanningWineListImageActivity screen) {
        Intent results = started(screen, WineListResultActivity.class);
        ArrayList<MenuScanMatch<VintageBackend>> matches = results.getParcelableArrayListExtra("MenuScanMatches");
        JsonObject scan = server.store.table("menu_scans").values().iterator().next();
        assertEquals(scan.getAsJsonArray("match_ids").get(0).getAsJsonObject().get("vintage_id").getAsLong(),
                (long) matches.get(0).getVintage().getId());
    }

    /** The camera on its wine list page, opened from the home screen. */
    private CaptureCameraActivity wineListCamera() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        ((ViewPager) camera.findViewById(R.id.camera_pager)).setCurrentItem(2);
        settle();
        return camera;
    }

    @Test
    public void wineListPhotoOpensTheMatchedWines() throws Exception {
        CaptureCameraActivity camera = wineListCamera();
        takePicture(camera, photo("menu.jpg"));
        ScanningWineListImageActivity screen = open(ScanningWineListImageActivity.class, started(camera, ScanningWineListImageActivity.class));
        click(screen.findViewById(R.id.cameraUseButton));

        assertResultsOfTheMenuScan(screen);
    }

    @Test
    public void demoWineListFromTheHelpIsScanned() throws Exception {
        CaptureCameraActivity camera = wineListCamera();
        click(camera.findViewById(R.id.need_more_help));
        AboutWineListScannerActivity about = open(AboutWineListScannerActivity.class, started(camera, AboutWineListScannerActivity.class));
        click(about.findViewById(R.id.txtTryItOutNow));
        Intent demo = started(about, ScanningWineListImageActivity.class);
        assertTrue(((File) demo.getSerializableExtra("high_res_image")).length() > 0);
        ScanningWineListImageActivity screen = open(ScanningWineListImageActivity.class, demo);
        click(screen.findViewById(R.id.cameraUseButton));

        assertResultsOfTheMenuScan(screen);
    }
}
