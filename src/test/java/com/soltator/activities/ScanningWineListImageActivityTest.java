package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsBaseFragment;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

import backend.Store;
import soltator.web.app.R;
import testing.ScanTest;

/**
 * A wine list photographed on the camera's wine list page is uploaded as a menu scan; a list
 * that names no wine the backend knows (the upload carries the picture alone) matches none, which opens
 * the unmatched preview of the list. The page's help leads to the scanner's demo, scanned the same way.
 */
public class ScanningWineListImageActivityTest extends ScanTest {

    /** The backend's menu scan matched no wine (not found), and the unmatched preview opened for it; gives the preview. */
    private UnmatchedMenuPreviewActivity assertUnmatchedMenuScan(ScanningWineListImageActivity screen) throws InterruptedException {
        Intent preview = started(screen, UnmatchedMenuPreviewActivity.class);
        JsonObject scan = server.store.table("menu_scans").values().iterator().next();
        assertEquals(0, scan.getAsJsonArray("match_ids").size());
        assertEquals("NotFound", scan.get("status").getAsString());
        assertEquals(scan.get("id").getAsInt(), preview.getIntExtra("menu_id", 0));
        return open(UnmatchedMenuPreviewActivity.class, preview);
    }

    /** The camera on its wine list page, opened from the home screen by a user of the given roles (as the sign-in stores them). */
    private CaptureCameraActivity wineListCamera(String... roles) throws Exception {
        long me = signIn();
        for (String role : roles) {
            server.store.put("roles", Store.o("user_id", me, "role", role));
            SettingsBaseFragment.saveUserRoles(SoltatorSession.getInstance().getRestInterface().getUserRoles(me).execute().body());
        }
        CaptureCameraActivity camera = cameraFromHome();
        ((ViewPager) camera.findViewById(R.id.camera_pager)).setCurrentItem(2);
        settle();
        return camera;
    }

    /** A list naming no wine the backend knows opens the unmatched preview, whose cancel deletes the menu scan on the backend. */
    @Test
    public void wineListPhotoNamingNoWineOpensTheUnmatchedPreview() throws Exception {
        CaptureCameraActivity camera = wineListCamera();
        assertFalse(camera.findViewById(R.id.mlkit_toggle).isShown());
        testing.ShopData.ownWine(server.store, "Scan", 2020, 1, 20.0, null); // a name the upload's file name holds, not its text
        takePicture(camera, photo("menu.jpg"));
        ScanningWineListImageActivity screen = open(ScanningWineListImageActivity.class, started(camera, ScanningWineListImageActivity.class));
        click(screen.findViewById(R.id.cameraUseButton));

        click(assertUnmatchedMenuScan(screen).findViewById(R.id.cameraCancelButton));
        assertTrue(server.store.table("menu_scans").isEmpty());
    }

    /**
     * A staff user turns on the text path: a list naming no wine opens the unmatched preview; one whose lines name two
     * wines lists them with their ratings ("-" for an unrated third) and a line naming none; each wine picked shows the author of its best review
     * and Show wine, which opens its page (a line naming none shows no Show wine).
     */
    @Test
    public void theTextPathListsTheWinesTheLinesName() throws Exception {
        CaptureCameraActivity camera = wineListCamera("ADMIN");
        assertTrue(camera.findViewById(R.id.mlkit_toggle).isShown());
        click(camera.findViewById(R.id.mlkit_toggle));
        labelShows("House red carafe\nHouse white carafe");
        takePicture(camera, photo("menu.jpg"));
        ScanningWineListImageActivity screen = open(ScanningWineListImageActivity.class, started(camera, ScanningWineListImageActivity.class));
        click(screen.findViewById(R.id.cameraUseButton));
        UnmatchedMenuPreviewActivity preview = follow(screen, UnmatchedMenuPreviewActivity.class);
        click(preview.findViewById(R.id.cameraRetakeImg));
        camera = follow(preview, CaptureCameraActivity.class);

        testing.ShopData.ownWine(server.store, "Cuvee Sans Note", 2021, 1, 20.0, null);
        labelShows("Barolo Bricco 2019\nHouse red carafe\nRioja Reserva 2019\nCuvee Sans Note 2021");
        takePicture(camera, photo("menu.jpg"));
        screen = open(ScanningWineListImageActivity.class, started(camera, ScanningWineListImageActivity.class));
        click(screen.findViewById(R.id.cameraUseButton));
        WineListResultActivity result = follow(screen, WineListResultActivity.class);
        assertTrue(texts(result, "Barolo Bricco 2019", "House red carafe", "Rioja Reserva 2019").containsAll(List.of("Barolo Bricco 2019", "House red carafe", "Rioja Reserva 2019")));
        assertFalse(result.actionButton.isShown());
        assertTrue(textsOf(row(result.wineListView, "Cuvee Sans Note")).contains("-"));
        for (String[] line : new String[][]{{"Barolo Bricco 2019", "Cantina Nebbia Barolo Bricco 2019"}, {"Rioja Reserva 2019", "Bodegas Viña Clara Rioja Reserva 2019"}}) {
            WinePageTest.tapItem(result.wineListView, line[0]);
            long picked = result.selectedMatch.getVintage().getId();
            double rating = server.store.vintage(picked).getAsJsonObject("statistics").get("ratings_average").getAsDouble();
            assertTrue(textsOf(result.wineListView).contains(String.format(java.util.Locale.getDefault(), "%.1f", rating)));
            JsonObject best = server.store.where("reviews", x -> x.get("vintage_id").getAsLong() == picked).stream()
                    .max(Comparator.comparingDouble(x -> x.get("rating").getAsDouble())).get();
            assertTrue(texts(result, line[1]).containsAll(List.of(line[1], server.store.get("users", best.get("user_id").getAsLong()).get("alias").getAsString())));
            click(result.actionButton);
            assertTrue(texts(follow(result, VintageDetailsActivity.class), line[1]).contains(line[1]));
            back();
        }
        result.wineListView.setSelection(result.matches.size() - 1); // scrolled down to the last line, under the open panel
        settle();
        WinePageTest.tapItem(result.wineListView, "House red carafe");
        assertFalse(result.actionButton.isShown());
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
