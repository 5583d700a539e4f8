package com.soltator.jobqueue;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import app.database.DaoOpenHelper;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Job 10: a label scan whose upload failed is sent again, and the backend's match is stored for it. */
public class RetryFailedScansJobTest extends AppTest {

    @Test
    public void failedScanIsUploadedAgainAndMatched() throws Exception {
        long me = signIn();
        File photo = new File(app.getCacheDir(), "label.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WineImage image = new WineImage();
        image.setLocation("file://" + photo.getAbsolutePath());
        DaoOpenHelper.getWineImageDao2().insert(image);
        LabelScan scan = new LabelScan();
        scan.setUser_id(me);
        scan.setWineImage(image);
        scan.setMatch_status(MatchStatus.Failed);
        scan.setUpload_status(UploadStatus.Failed);
        DaoOpenHelper.getLabelScanDao2().insert(scan);
        UserVintage wine = new UserVintage();
        wine.setUser_id(me);
        wine.setCreated_at(new Date());
        wine.setLocal_label_id(scan.getLocal_id());
        DaoOpenHelper.getUserVintageDao2().insert(wine);

        CoreApplication.jobManager.addJobInBackground(new RetryFailedScansJob(List.of(scan)));
        settle();

        JsonObject uploaded = server.store.table("label_scans").values().iterator().next();
        wine = DaoOpenHelper.getUserVintageDao2().load(wine.getLocal_id());
        assertEquals(uploaded.get("vintage_id").getAsLong(), (long) wine.getVintage_id());
        assertEquals(MatchStatus.Matched, DaoOpenHelper.getLabelScanDao2().load(scan.getLocal_id()).getMatch_status());
    }
}
