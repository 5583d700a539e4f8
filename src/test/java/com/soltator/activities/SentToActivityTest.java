package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.database.DaoOpenHelper;

import com.google.gson.JsonObject;
import com.soltator.camera.ScanPreviewActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.File;
import java.util.List;

import org.junit.Test;

import testing.ScanTest;

/**
 * A photo shared to the app (ACTION_SEND) is stored as a label scan and uploaded (without the
 * label's words, which the app reads from camera and gallery pictures alone, so the backend matches no
 * wine but keeps it as the user's), and its preview opens the unmatched wine; a link to a label photo
 * is scanned and stored as the user's wine.
 */
public class SentToActivityTest extends ScanTest {

    /** The activity of the app that the system picks for the intent (from the manifest's filters). */
    private Intent resolved(Intent intent) {
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, targets.size());
        return intent.setClassName(app, targets.get(0).activityInfo.name);
    }

    @Test
    public void sharedPhotoIsScannedAndItsPreviewOpensTheUnmatchedWine() throws Exception {
        signIn();
        File photo = photo("label.jpg");
        Intent send = resolved(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo)));
        Intent preview = started(open(SentToActivity.class, send), ScanPreviewActivity.class);
        Intent unmatched = started(open(ScanPreviewActivity.class, preview), UnmatchedPreviewActivity.class);

        UserVintage scanned = DaoOpenHelper.getUserVintageDao().load(unmatched.getLongExtra(UnmatchedPreviewActivity.EXTRA_USER_VINTAGE_ID, -1));
        JsonObject scan = server.store.table("label_scans").values().iterator().next();
        assertEquals("NotFound", scan.get("match_status").getAsString());
        assertEquals(scan.get("user_vintage_id").getAsLong(), (long) scanned.getId());
    }

    @Test
    public void linkedLabelPhotoIsScannedAndStoredAsTheUsersWine() throws Exception {
        signIn();
        labelShows("Rioja Reserva");
        Uri label = Uri.fromFile(photo("label.jpg"));
        Intent link = resolved(new Intent(Intent.ACTION_VIEW, Uri.parse("soltator://scan?scan_mode=SINGLE&scan_label_url=" + Uri.encode(label.toString()))));
        open(CameraBackdoorActivity.class, link);
        // the link's job waits two seconds before it fetches the picture, which is then uploaded and matched
        await(() -> DaoOpenHelper.getUserVintageDao().loadAll().stream().anyMatch(wine -> wine.getVintage_id() != null));

        UserVintage scanned = DaoOpenHelper.getUserVintageDao().loadAll().get(0);
        JsonObject scan = server.store.table("label_scans").values().iterator().next();
        assertEquals(scan.get("vintage_id").getAsLong(), (long) scanned.getVintage_id());
        assertEquals(scan.get("user_vintage_id").getAsLong(), (long) scanned.getId());
    }
}
