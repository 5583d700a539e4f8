/*
 * Opens the taste profile from the main screen's profile tab and checks two of its lists against
 * what the test made. The first test adds a style from the Add search screen and waits for the
 * send job. It then checks the backend's wine_preferences row and the profile's liked-styles tab
 * after the return. The second test rates one wine and expects its grape on the grapes' tried tab.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;

import app.models.SyncJob;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.R;
import com.soltator.workers.SendWinePreferenceWorker;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** A style added from the taste profile is sent, and the profile shows it on its return. */
public class UserPreferenceActivityTest extends AppTest {

    /**
     * The tall screen lets the search list lay out the Bordeaux Pauillac row as a child view for
     * row() to find.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aStyleAddedFromTheTasteProfileShowsOnTheReturn() throws Throwable {
        long me = signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        new SyncJob().execute();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(soltator.web.app.R.id.my_profile_tab));
        click(main.getSupportFragmentManager().getFragments().stream().filter(t -> t instanceof com.soltator.fragments.ProfileFragment).findFirst().get()
                .getView().findViewById(soltator.web.app.R.id.profile_image)); // the profile tab's picture (market rows hold images of that id too)
        UserPreferenceActivity profile = open(UserPreferenceActivity.class, next(main));
        // follow(profile, ...) opens the screen that this Add tap started.
        click(profile.findViewById(R.id.add));
        UserPreferenceStyleSearchActivity search = follow(profile, UserPreferenceStyleSearchActivity.class);
        RecyclerView styles = search.findViewById(R.id.recycler_view);
        click(row(styles, "Bordeaux Pauillac"));
        uncover();
        // Style 1 is Bordeaux Pauillac, so this job key matches the row tapped above; waiting for
        // it keeps the store read below from racing the send.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(SendWinePreferenceWorker.queueKey(ObjectTypeId.STYLE, 1, WinePreferenceGroup.INTERESTED)));
        assertEquals(1, server.store.table("wine_preferences").get(me).getAsJsonArray("interested").get(0).getAsJsonObject().get("object_id").getAsLong());
        // The profile shows the new style only after the send, so this tab is checked last.
        click(profile.findViewById(R.id.third_option)); // the liked styles
        assertTrue(texts(profile, "Bordeaux Pauillac").toString(), texts(profile).contains("Bordeaux Pauillac"));
    }

    /** The grapes the user rated, which the profile's refresh loads, show as tried. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void theGrapesOfRatedWinesShowAsTried() throws Throwable {
        long me = signIn();
        // This test runs no catalogue sync and sets no profile flag, so the grape name comes only
        // from the profile's own refresh after rating wine 1.
        rate(me, 1, 4.5);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(soltator.web.app.R.id.my_profile_tab));
        click(main.getSupportFragmentManager().getFragments().stream().filter(t -> t instanceof com.soltator.fragments.ProfileFragment).findFirst().get()
                .getView().findViewById(soltator.web.app.R.id.profile_image)); // the profile tab's picture (market rows hold images of that id too)
        UserPreferenceActivity profile = open(UserPreferenceActivity.class, next(main));
        // The grapes tab must be chosen before second_option, or the tried list shows styles
        // instead.
        click(profile.findViewById(R.id.grapes));
        click(profile.findViewById(R.id.second_option)); // the grapes tried
        assertTrue(texts(profile, "Pinot Noir").toString(), texts(profile).contains("Pinot Noir"));
    }
}
