/*
 * Exercises the start-up and sign-in flows end to end through AppTest. Rows are seeded in the
 * backend replacement, the real screens are opened in order, and the unique work
 * "queue_user_vintage" is awaited before the local database and the screens are checked. Helpers
 * seed one backend wine for a user and make that user's download due again by resetting a per-user
 * preference. They also poll for styles, which arrive on the job queue rather than through
 * WorkManager.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.work.WorkInfo;

import app.database.DaoOpenHelper;

import backend.Store;

import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.camera.CameraMode;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.List;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** The user's wines, the catalogue (SyncJob) and the styles reach the local database at start and after a sign-in. */
public class DownloadUserWineDataWorkerTest extends AppTest {

    /** A wine of the user on the backend only; gives its vintage id. */
    private long wineOnTheBackend(long userId) {
        // Any catalogue vintage will do; the first seeded one is taken.
        long vintageId = server.store.where("vintages", v -> true).get(0).get("id").getAsLong();
        // Only the personal note matters to the checks: the My wines test looks for it on screen.
        server.store.put("user_vintages", Store.o("user_id", userId, "vintage_id", vintageId, "label_id", null, "wishlisted_at", null,
                "personal_note", "Bought in Porto", "price", null, "drinking_window", null, "scan_location", null, "place_id", null,
                "review_id", null, "created_at", Store.now(), "scanned_at", null, "deleted_at", null, "updated_ms", 1L));
        return vintageId;
    }

    /** Six months after the sign-in's download the user's wines are due again (the launcher then opens the upgrading screen). */
    private static void sixMonthsLater(long userId) {
        // Setting the per-user next update time to now makes it already passed at the next start.
        CoreApplication.instance.getPreferences().edit().putLong("next_update_time_" + userId, System.currentTimeMillis()).commit();
    }

    /** Waits (at most 20 s) for the style sync, which the job queue runs. */
    private static long styles() throws InterruptedException {
        // Up to 100 waits of 200 ms; a count still at 0 is returned as is, so the caller's size
        // assertion fails with it.
        for (int i = 0; i < 100 && DaoOpenHelper.getDorvoTroDao().count() == 0; i++) {
            Thread.sleep(200);
        }
        return DaoOpenHelper.getDorvoTroDao().count();
    }

    @Test
    public void atStartASignedInUsersWinesCountriesAndStylesAreLoaded() throws Exception {
        long me = signIn();
        // Seeded after signIn, whose own sync has already finished, so only the next download can
        // bring this wine.
        long vintageId = wineOnTheBackend(me);
        sixMonthsLater(me);
        // The launcher's own intent, as a tap on the app icon sends.
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = started(splash, UpgradingActivity.class);
        UpgradingActivity upgrading = open(UpgradingActivity.class, next);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_user_vintage"));
        // Lets the worker's writes and the screens' tasks finish before the database is read.
        settle();
        List<UserVintage> stored = DaoOpenHelper.getUserVintageDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(vintageId, (long) stored.get(0).getVintage_id());
        assertEquals(server.store.table("styles").size(), styles());
        settle();
        // Once the data is in, the upgrading screen starts the home.
        started(upgrading, MainActivity.class);
        // the settings' country list comes from the catalogue
        SettingsActivity settings = open(SettingsActivity.class);
        assertEquals(server.store.table("countries").size(),
                ((ListPreference) settings.settingsFragment.findPreference("pref_key_country")).getEntries().length);
    }

    /** A known e-mail, signed out, is signed in at start: the upgrading screen downloads the user's wines, which My wines shows. */
    @Test
    public void aKnownSignedOutEmailIsSignedInAtStartAndGetsItsWines() throws Exception {
        // An unregistered user with an empty password; only the e-mail stored below links the app
        // to it.
        long me = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "", "registered", false,
                "visibility", "none", "language", "en", "currency", "USD", "address", Store.o("country", "us"))).get("id").getAsLong();
        wineOnTheBackend(me);
        // Nothing but the e-mail is saved here, so the splash screen starts signed out.
        CoreApplication.instance.getPreferences().edit().putString("email", "ana@test.local").commit();
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        UpgradingActivity upgrading = follow(splash, UpgradingActivity.class);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_user_vintage"));
        settle();
        MainActivity main = follow(upgrading, MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        click(main.findViewById(R.id.my_wines_container));
        // texts waits until a text containing the note shows, then returns every shown text; the
        // assertion prints them on failure.
        List<String> shown = texts(follow(main, MyWinesActivity.class), "Bought in Porto");
        assertTrue(shown.toString(), shown.contains("Bought in Porto"));
    }

    /** Offline at start, the upgrading screen shows its retry page; back online, its retry loads the wines and opens the home. */
    @Test
    public void offlineAtStartTheUpgradingScreenOffersARetry() throws Exception {
        long me = signIn();
        wineOnTheBackend(me);
        sixMonthsLater(me);
        // offline only clears the active network; online restores it later, and awaitWork calls
        // online as well.
        offline();
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        UpgradingActivity upgrading = follow(splash, UpgradingActivity.class);
        // Both the offline message and the retry label must show; the failure message lists the
        // texts on screen.
        assertTrue(texts(upgrading, app.getString(R.string.retry)).toString(), texts(upgrading).containsAll(List.of(app.getString(R.string.not_online_message), app.getString(R.string.retry))));
        online();
        click(upgrading.findViewById(R.id.btnRetry));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_user_vintage"));
        settle();
        assertEquals(1, DaoOpenHelper.getUserVintageDao().count());
        started(upgrading, MainActivity.class);
    }

    @Test
    public void afterSigningInTheUsersWinesAndStylesAreLoaded() throws Exception {
        // A registered user with a password, signed in through the screen rather than through
        // signIn.
        long me = server.store.put("users", Store.o("alias", "Ana", "email", "ana@test.local", "password", "pw1",
                "registered", true, "visibility", "all", "language", "en", "currency", "USD", "address", Store.o("country", "us")))
                .get("id").getAsLong();
        long vintageId = wineOnTheBackend(me);
        SignInActivity signIn = open(SignInActivity.class);
        type(signIn.findViewById(R.id.til_email), "ana@test.local");
        type(signIn.findViewById(R.id.til_password), "pw1");
        // The sign-in action is tapped on the toolbar or in its overflow menu; the settle lets its
        // request answer before the work is awaited.
        action(signIn, R.id.action_signin);
        settle();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_user_vintage"));
        settle();
        assertEquals(vintageId, (long) DaoOpenHelper.getUserVintageDao().loadAll().get(0).getVintage_id());
        assertEquals(server.store.table("styles").size(), styles());
    }

    /** The camera shortcut's launch (scan_mode) keeps its mode through the upgrading screen: the home opens the camera in it. */
    @Test
    public void theCameraShortcutOpensTheCameraAfterTheUpgradingScreen() throws Exception {
        sixMonthsLater(signIn());
        // The scan_mode extra holds a CameraMode name, which the camera screen is checked for
        // below.
        Intent shortcut = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("scan_mode", "WINE_LIST");
        UpgradingActivity upgrading = follow(open(SplashActivity.class, shortcut), UpgradingActivity.class);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_user_vintage"));
        settle();
        // Two hops: the upgrading screen opens the home, which opens the camera.
        CaptureCameraActivity camera = follow(follow(upgrading, MainActivity.class), CaptureCameraActivity.class);
        assertEquals(CameraMode.WINE_LIST, camera.scanMode);
    }
}
