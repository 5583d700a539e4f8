package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;

import soltator.web.app.R;
import testing.ScanTest;

/**
 * Job 13: a wine list photographed on the camera's wine list page is uploaded as a menu scan; a list
 * that names no wine the backend knows (the upload carries the picture alone) matches none, which opens
 * the unmatched preview of the list. The page's help leads to the scanner's demo, scanned the same way.
 */
public class ScanningWineListImageActivityTest extends ScanTest {

    /** The backend's menu scan matched no wine, and the unmatched preview opened for it. */
    private void assertUnmatchedMenuScan(ScanningWineListImageActivity screen) {
        Intent preview = started(screen, UnmatchedMenuPreviewActivity.class);
        JsonObject scan = server.store.table("menu_scans").values().iterator().next();
        assertEquals(0, scan.getAsJsonArray("match_ids").size());
        assertEquals(scan.get("id").getAsLong(), preview.getLongExtra("menu_id", 0L));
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
    public void wineListPhotoNamingNoWineOpensTheUnmatchedPreview() throws Exception {
        CaptureCameraActivity camera = wineListCamera();
        testing.ShopData.ownWine(server.store, "Scan", 2020, 1, 20.0, null); // a name the upload's file name holds, not its text
        takePicture(camera, photo("menu.jpg"));
        ScanningWineListImageActivity screen = open(ScanningWineListImageActivity.class, started(camera, ScanningWineListImageActivity.class));
        click(screen.findViewById(R.id.cameraUseButton));

        assertUnmatchedMenuScan(screen);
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

        assertUnmatchedMenuScan(screen);
    }
}
