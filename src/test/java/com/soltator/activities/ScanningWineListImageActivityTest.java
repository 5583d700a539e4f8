package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 13: a photographed wine list is uploaded as a menu scan and its matched wines open in the results. */
public class ScanningWineListImageActivityTest extends AppTest {

    @Test
    public void wineListPhotoOpensTheMatchedWines() throws Exception {
        signIn();
        File photo = new File(app.getCacheDir(), "menu.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ScanningWineListImageActivity screen = open(ScanningWineListImageActivity.class,
                new Intent(app, ScanningWineListImageActivity.class).putExtra("high_res_image", photo));
        click(screen.findViewById(R.id.cameraUseButton));

        Intent results = next(screen);
        assertEquals(WineListResultActivity.class.getName(), results.getComponent().getClassName());
        ArrayList<MenuScanMatch<VintageBackend>> matches = results.getParcelableArrayListExtra("MenuScanMatches");
        JsonObject scan = server.store.table("menu_scans").values().iterator().next();
        assertEquals(scan.getAsJsonArray("match_ids").get(0).getAsJsonObject().get("vintage_id").getAsLong(),
                (long) matches.get(0).getVintage().getId());
    }
}
