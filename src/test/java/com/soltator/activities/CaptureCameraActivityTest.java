package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;

import app.database.DaoOpenHelper;

import com.google.gson.JsonObject;
import com.soltator.camera.CameraMode;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.File;
import java.io.FileOutputStream;

import net.sourceforge.opencamera.preview.Preview;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 9: a label photographed on the capture screen is uploaded, matched by the backend and opens the vintage. */
public class CaptureCameraActivityTest extends AppTest {

    @Test
    public void photographedLabelOpensTheMatchedVintage() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File photo = new File(app.getCacheDir(), "label.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Preview.setPictureFile(photo);
        CaptureCameraActivity camera = open(CaptureCameraActivity.class,
                new Intent(app, CaptureCameraActivity.class).putExtra("arg_mode", CameraMode.SINGLE));
        click(camera.findViewById(R.id.cameraCaptureButton));

        Intent details = next(camera);
        assertEquals(VintageDetailsActivity.class.getName(), details.getComponent().getClassName());
        JsonObject scan = server.store.table("label_scans").values().iterator().next();
        UserVintage scanned = DaoOpenHelper.getUserVintageDao2().load(details.getLongExtra("LOCAL_USER_VINTAGE_ID", -1));
        assertEquals(scan.get("vintage_id").getAsLong(), (long) scanned.getVintage_id());
    }
}
