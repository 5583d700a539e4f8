package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/** Jobs 9 and 14: a label photographed on the capture screen is uploaded and matched by the backend. */
public class CaptureCameraActivityTest extends AppTest {

    /** Opens the capture screen (scan_mode given or not) and takes a picture of a label. */
    private CaptureCameraActivity photograph(String scanMode) throws Exception {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File photo = new File(app.getCacheDir(), "label.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Preview.setPictureFile(photo);
        Intent intent = new Intent(app, CaptureCameraActivity.class).putExtra("arg_mode", CameraMode.SINGLE);
        CaptureCameraActivity camera = open(CaptureCameraActivity.class, scanMode == null ? intent : intent.putExtra("scan_mode", scanMode));
        click(camera.findViewById(R.id.cameraCaptureButton));
        return camera;
    }

    /** Job 9: the match opens the vintage. */
    @Test
    public void photographedLabelOpensTheMatchedVintage() throws Exception {
        CaptureCameraActivity camera = photograph(null);

        Intent details = next(camera);
        assertEquals(VintageDetailsActivity.class.getName(), details.getComponent().getClassName());
        JsonObject scan = server.store.table("label_scans").values().iterator().next();
        UserVintage scanned = DaoOpenHelper.getUserVintageDao2().load(details.getLongExtra("LOCAL_USER_VINTAGE_ID", -1));
        assertEquals(scan.get("vintage_id").getAsLong(), (long) scanned.getVintage_id());
    }

    /** Job 14: in quick compare mode the photographed label is matched and listed among the wines to compare. */
    @Test
    public void quickCompareListsThePhotographedWine() throws Exception {
        photograph("QUICK_COMPARE");
        CompareWinesActivity compare = open(CompareWinesActivity.class);

        long matched = server.store.table("label_scans").values().iterator().next().get("vintage_id").getAsLong();
        String rating = server.store.vintage(matched).getAsJsonObject("statistics").get("ratings_average").getAsString();
        assertTrue(texts(compare).contains(rating));
    }
}
