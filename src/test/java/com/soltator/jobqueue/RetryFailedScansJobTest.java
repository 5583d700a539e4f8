/*
 * Drives the retry through the UI. The fake backend is stopped, so a picture taken on the camera's
 * second page fails to upload and is stored locally as Failed. The server is then restarted on the
 * same port and the test goes back home and into the camera again. It waits until the local scan
 * has a backend id, then compares the stored match status and id with the row the server kept.
 */
package com.soltator.jobqueue;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import app.database.DaoOpenHelper;

import com.google.gson.JsonObject;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import org.junit.Test;

import soltator.web.app.R;
import testing.ScanTest;

/** A compared label whose upload failed is sent again when the camera's compare page shows, and the backend's answer is stored for it. */
public class RetryFailedScansJobTest extends ScanTest {

    @Test
    public void failedCompareScanIsUploadedAgainAndMatched() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        ((ViewPager) camera.findViewById(R.id.camera_pager)).setCurrentItem(1);
        // Kept so the restarted server answers at the address the app already uses.
        int port = server.getPort();
        server.stop();
        takePicture(camera, photo("label.jpg"));
        LabelScan scan = DaoOpenHelper.getQuickCompareDao().loadAll().get(0).getLabelScan();
        assertEquals(MatchStatus.Failed, scan.getMatch_status());

        server.start(port);
        camera(backHome());
        long local = scan.getLocal_id();
        // A non-null backend id marks the end of the re-upload.
        await(() -> DaoOpenHelper.getLabelScanDao().load(local).getId() != null); // once uploaded again

        JsonObject uploaded = server.store.table("label_scans").values().iterator().next();
        // Reloaded because the object in hand still holds the Failed state from before the retry.
        scan = DaoOpenHelper.getLabelScanDao().load(scan.getLocal_id());
        assertEquals(MatchStatus.valueOf(uploaded.get("match_status").getAsString()), scan.getMatch_status());
        assertEquals(uploaded.get("id").getAsLong(), (long) scan.getId());
    }
}
