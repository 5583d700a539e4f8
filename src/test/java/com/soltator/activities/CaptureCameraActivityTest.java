package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.database.DaoOpenHelper;

import com.google.gson.JsonObject;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.camera.ScanPreviewActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.NonVintageLabelActivity;

import org.junit.Test;

import soltator.web.app.R;
import testing.ScanTest;

/** A label photographed on the capture screen, opened by the home screen's camera button, is uploaded and matched by the backend. */
public class CaptureCameraActivityTest extends ScanTest {

    /** The match opens the vintage. */
    @Test
    public void photographedLabelOpensTheMatchedVintage() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        labelShows("Rioja Reserva");
        takePicture(camera, photo("label.jpg"));

        Intent details = started(camera, VintageDetailsActivity.class);
        JsonObject scan = server.store.table("label_scans").values().iterator().next();
        UserVintage scanned = DaoOpenHelper.getUserVintageDao().load(details.getLongExtra("LOCAL_USER_VINTAGE_ID", -1));
        assertEquals(scan.get("vintage_id").getAsLong(), (long) scanned.getVintage_id());
    }

    /** Retake on the scanning screen brings the shutter back: a second photo is taken, matched and opens its wine. */
    @Test
    public void retakeOnTheScanningScreenTakesASecondPhoto() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        takePicture(camera, photo("label.jpg"));
        click(camera.findViewById(R.id.cameraRetakeBtn));
        labelShows("Rioja Reserva");
        takePicture(camera, photo("label2.jpg"));

        UserVintage scanned = DaoOpenHelper.getUserVintageDao().load(started(camera, VintageDetailsActivity.class).getLongExtra("LOCAL_USER_VINTAGE_ID", -1));
        assertEquals(server.store.where("label_scans", x -> !x.get("vintage_id").isJsonNull()).get(0).get("vintage_id").getAsLong(), (long) scanned.getVintage_id());
    }

    /**
     * A scan whose upload fails (the backend can't be reached) opens the label screen; its retry, once
     * the backend answers again, uploads the picture, and the screen shows the backend's answer (no wine found).
     */
    @Test
    public void failedScanOpensTheLabelScreenWhoseRetryIsMatched() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        offline(); // the photo waits on the device while the scanning screen shows
        takePicture(camera, photo("label.jpg"));
        int port = server.getPort();
        server.stop();
        networkReturns();
        // the upload job fails on its own thread, then the camera opens the label screen
        await(() -> shadowOf(camera).peekNextStartedActivity() != null);

        Intent label = started(camera, NonVintageLabelActivity.class);
        NonVintageLabelActivity screen = open(NonVintageLabelActivity.class, label);
        assertEquals(UploadStatus.Failed, screen.labelScan.getUpload_status());
        server.start(port);
        click(screen.findViewById(R.id.retry_container));
        texts(screen, screen.getString(R.string.unidentifiable_wine)); // once the backend answers

        JsonObject scan = server.store.table("label_scans").values().iterator().next();
        LabelScan retried = DaoOpenHelper.getLabelScanDao().load(screen.labelScan.getLocal_id());
        assertEquals(MatchStatus.valueOf(scan.get("match_status").getAsString()), retried.getMatch_status());
        assertEquals(scan.get("id").getAsLong(), (long) retried.getId());
        assertTrue(texts(screen).contains(screen.getString(R.string.unidentifiable_wine)));
    }

    /** The device is online again, as the app's network listeners hear it. */
    private void networkReturns() throws InterruptedException {
        online();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /** A label photographed offline waits on the device and is uploaded and matched once the network is back. */
    @Test
    public void offlineScanIsUploadedWhenTheNetworkReturns() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        offline();
        labelShows("Rioja Reserva");
        takePicture(camera, photo("label.jpg"));
        assertTrue(server.store.table("label_scans").isEmpty());

        networkReturns();
        await(() -> DaoOpenHelper.getLabelScanDao().loadAll().get(0).getMatch_status() == MatchStatus.Matched); // once uploaded

        JsonObject scan = server.store.table("label_scans").values().iterator().next();
        LabelScan stored = DaoOpenHelper.getLabelScanDao().loadAll().get(0);
        assertEquals(scan.get("id").getAsLong(), (long) stored.getId());
        assertEquals(MatchStatus.Matched, stored.getMatch_status());
    }

    /** On the compare page the photographed label is matched and listed; the compare button opens the wines compared. */
    @Test
    public void quickCompareListsThePhotographedWine() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        ((ViewPager) camera.findViewById(R.id.camera_pager)).setCurrentItem(1);
        settle();
        labelShows("Rioja Reserva");
        takePicture(camera, photo("label.jpg"));
        await(() -> camera.findViewById(R.id.compare_button).getVisibility() == View.VISIBLE); // once matched
        long matched = server.store.table("label_scans").values().iterator().next().get("vintage_id").getAsLong();
        String rating = server.store.vintage(matched).getAsJsonObject("statistics").get("ratings_average").getAsString();
        View compareButton = camera.findViewById(R.id.compare_button);
        assertEquals(View.VISIBLE, compareButton.getVisibility());
        click(compareButton);
        CompareWinesActivity compare = open(CompareWinesActivity.class, started(camera, CompareWinesActivity.class));
        assertTrue(texts(compare, rating).contains(rating));
    }

    /** The gallery button imports a picture, which is stored as a scan; its preview opens the matched wine. */
    @Test
    public void galleryPictureIsScannedAndOpensTheWine() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        labelShows("Rioja Reserva");
        click(camera.findViewById(R.id.cameraGalleryButton));
        ImportPictureActivity gallery = open(ImportPictureActivity.class, started(camera, ImportPictureActivity.class));
        Intent chooser = next(gallery);
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("picked.jpg"))));
        await(gallery::isFinishing); // the picture is imported on its own thread

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent details = started(open(ScanPreviewActivity.class, started(gallery, ScanPreviewActivity.class)), VintageDetailsActivity.class);
        JsonObject scan = server.store.table("label_scans").values().iterator().next();
        UserVintage scanned = DaoOpenHelper.getUserVintageDao().load(details.getLongExtra("LOCAL_USER_VINTAGE_ID", -1));
        assertEquals(scan.get("vintage_id").getAsLong(), (long) scanned.getVintage_id());
    }

    /** The device turned while the camera app, offered with the gallery, takes a photo: the photo is imported and its scan opened. */
    @Test
    public void photoTakenWhileTheScreenTurnsIsScanned() throws Exception {
        signIn();
        CaptureCameraActivity camera = cameraFromHome();
        labelShows("Rioja Reserva");
        click(camera.findViewById(R.id.cameraGalleryButton));
        ImportPictureActivity gallery = open(ImportPictureActivity.class, started(camera, ImportPictureActivity.class));
        Intent chooser = next(gallery);
        Uri output = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo("tmp/" + output.getLastPathSegment()); // the camera app writes the photo there
        gallery.recreate(); // the device is turned
        settle();
        gallery = (ImportPictureActivity) shown();
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, null); // the camera app answers without data
        await(gallery::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        started(open(ScanPreviewActivity.class, started(gallery, ScanPreviewActivity.class)), VintageDetailsActivity.class);
    }
}
