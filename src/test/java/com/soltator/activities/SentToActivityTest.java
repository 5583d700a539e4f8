package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.database.DaoOpenHelper;

import com.google.gson.JsonObject;
import com.soltator.camera.ScanPreviewActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import testing.AppTest;

/** Job 12: a photo shared to the app (ACTION_SEND) is stored as a label scan, uploaded, and opens the scan preview. */
public class SentToActivityTest extends AppTest {

    @Test
    public void sharedPhotoIsScannedAndTheMatchIsStored() throws Exception {
        signIn();
        File photo = new File(app.getCacheDir(), "label.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        Intent next = next(open(SentToActivity.class, send.setClass(app, SentToActivity.class)));

        assertEquals(ScanPreviewActivity.class.getName(), next.getComponent().getClassName());
        UserVintage scanned = DaoOpenHelper.getUserVintageDao2().load(next.getLongExtra("local_wine_id", -1));
        JsonObject scan = server.store.table("label_scans").values().iterator().next();
        assertEquals(scan.get("vintage_id").getAsLong(), (long) scanned.getVintage_id());
        assertEquals(scan.get("user_vintage_id").getAsLong(), (long) scanned.getId());
    }
}
