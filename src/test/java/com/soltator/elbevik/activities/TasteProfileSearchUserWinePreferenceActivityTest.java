/*
 * Drives the taste-profile screens through the app's own views and then checks what the test
 * backend's store holds. Each liking or disliking tap queues a SendWinePreferenceWorker job named
 * by object type, id and group. Each test waits for that job to succeed before it reads the
 * wine_preferences row, which is keyed by the id signIn returns. The first test reaches the like
 * screen from a tried style, the second opens it straight from an Intent with a search type and
 * id, and the third checks the grapes' Add list and its empty-search message.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;

import app.models.SyncJob;
import app.wine.FilterCategory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.R;
import com.soltator.elbevik.fragments.TriedFragment;
import com.soltator.workers.SendWinePreferenceWorker;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** Taste profile: the user's tried styles, and liking or disliking styles, regions and grapes, which the backend keeps. */
public class TasteProfileSearchUserWinePreferenceActivityTest extends AppTest {

    /**
     * The tall screen gives the lists room to lay out more rows as child views, and triedStyle and
     * the text lookups only see rows that are laid out.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void likingATriedStyleFromTheProfileSendsThePreferenceAndASignal() throws Throwable {
        long me = signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        new SyncJob().execute(); // the catalogue: styles, regions, grapes
        // These two ratings give the tried page its styles; Bordeaux Pauillac is style 1, the id
        // the worker key below names.
        rate(me, 1, 4.0);
        rate(me, 2, 3.5);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(soltator.web.app.R.id.my_profile_tab));
        // findFirst().get() throws if the profile tab's fragment is not attached, so the tab click
        // above must come first.
        click(main.getSupportFragmentManager().getFragments().stream().filter(t -> t instanceof com.soltator.fragments.ProfileFragment).findFirst().get()
                .getView().findViewById(soltator.web.app.R.id.profile_image)); // the profile tab's picture (market rows hold images of that id too)
        // next(main) is the Intent the main screen started, here opened as the taste profile.
        UserPreferenceActivity profile = open(UserPreferenceActivity.class, next(main));
        click(profile.findViewById(R.id.second_option)); // the styles tried
        TriedFragment tried = null;
        // If no TriedFragment is attached, tried stays null and the lookups below fail with a
        // NullPointerException rather than an assertion.
        for (Fragment page : profile.getSupportFragmentManager().getFragments()) {
            if (page instanceof TriedFragment) {
                tried = (TriedFragment) page;
            }
        }
        textsOf(tried.recyclerView, "Bordeaux Pauillac"); // once the tried styles load
        click(triedStyle(tried, "Bordeaux Pauillac"));
        StyleDetailActivity style = open(StyleDetailActivity.class, next(profile));
        click(style.findViewById(R.id.search));
        TasteProfileSearchUserWinePreferenceActivity like = open(TasteProfileSearchUserWinePreferenceActivity.class, next(style));
        assertTrue(texts(like, "Bordeaux Pauillac").toString(), texts(like).contains("Bordeaux Pauillac"));
        click(like.findViewById(R.id.positive));
        // Waiting for this exact unique job (STYLE, 1, INTERESTED) makes sure the backend has the
        // preference before the store is read.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(SendWinePreferenceWorker.queueKey(ObjectTypeId.STYLE, 1, WinePreferenceGroup.INTERESTED)));
        // The first entry of the interested list must be the style just liked, so the user starts
        // with no liked entries.
        JsonObject liked = server.store.table("wine_preferences").get(me).getAsJsonArray("interested").get(0).getAsJsonObject();
        assertEquals("STYLE", liked.get("object_type_id").getAsString());
        assertEquals(1, liked.get("object_id").getAsLong());
        // The signal can arrive after the preference, so the test settles up to five times; if the
        // table is still empty, next() below throws NoSuchElementException.
        for (int i = 0; i < 5 && server.store.table("signals").isEmpty(); i++) {
            settle();
        }
        JsonObject signal = server.store.table("signals").values().iterator().next();
        assertEquals("UWP_REGIONAL_STYLE_POS", signal.get("type_name").getAsString());
        assertEquals(me, signal.get("user_id").getAsLong());
    }

    @Test
    public void aLikedGrapeAndADislikedRegionBothStayInTheProfile() throws Throwable {
        // No profile tab here: each like screen is opened straight from an Intent whose extras
        // name the category and a long id.
        long userId = signIn();
        new SyncJob().execute();
        click(open(TasteProfileSearchUserWinePreferenceActivity.class, new Intent(app, TasteProfileSearchUserWinePreferenceActivity.class)
                .putExtra("taste profile search type", FilterCategory.GRAPE).putExtra("taste profile search type id", 3L)).findViewById(R.id.positive));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(SendWinePreferenceWorker.queueKey(ObjectTypeId.GRAPE, 3, WinePreferenceGroup.INTERESTED)));
        TasteProfileSearchUserWinePreferenceActivity region = open(TasteProfileSearchUserWinePreferenceActivity.class,
                new Intent(app, TasteProfileSearchUserWinePreferenceActivity.class)
                        .putExtra("taste profile search type", FilterCategory.REGION).putExtra("taste profile search type id", 2L));
        // The region's name is read back from the backend's store, so the test holds no hard-coded
        // region name.
        assertTrue(texts(region, server.store.get("regions", 2).get("name").getAsString()).toString(), texts(region).contains(server.store.get("regions", 2).get("name").getAsString()));
        click(region.findViewById(R.id.negative));
        // The negative button sends to the UNINTERESTED group, a separate job key from the grape's
        // INTERESTED one.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(SendWinePreferenceWorker.queueKey(ObjectTypeId.REGION, 2, WinePreferenceGroup.UNINTERESTED)));
        JsonObject profile = server.store.table("wine_preferences").get(userId);
        JsonArray liked = profile.getAsJsonArray("interested");
        JsonArray disliked = profile.getAsJsonArray("uninterested");
        // One entry in each list shows that the region dislike did not replace the earlier grape
        // like.
        assertEquals(1, liked.size());
        assertEquals(3, liked.get(0).getAsJsonObject().get("object_id").getAsLong());
        assertEquals(1, disliked.size());
        assertEquals("REGION", disliked.get(0).getAsJsonObject().get("object_type_id").getAsString());
    }

    /** The taste profile's grapes' Add list shows the user's rating of each grape; a search without a match says so. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void grapesAddListShowsTheRatingsOfTheGrapesAndSaysWhenASearchFindsNone() throws Throwable {
        long me = signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        rate(me, 1, 4.0); // a Pinot Noir (grape 3) of Burgundy Red (style 2)
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(soltator.web.app.R.id.my_profile_tab));
        click(main.getSupportFragmentManager().getFragments().stream().filter(t -> t instanceof com.soltator.fragments.ProfileFragment).findFirst().get()
                .getView().findViewById(soltator.web.app.R.id.profile_image));
        UserPreferenceActivity profile = open(UserPreferenceActivity.class, next(main));
        // The grapes tab must be selected before Add, so the search screen lists grapes and not
        // styles.
        click(profile.findViewById(R.id.grapes));
        click(profile.findViewById(R.id.add));
        UserPreferenceStyleSearchActivity add = follow(profile, UserPreferenceStyleSearchActivity.class);
        android.view.ViewGroup list = add.findViewById(R.id.recycler_view);
        // The Pinot Noir row carries the single 4.0 rating from above: average and count.
        assertTrue(textsOf(row(list, "Pinot Noir")).toString(), textsOf(row(list, "Pinot Noir")).containsAll(java.util.List.of("4.0", "1 rating")));
        assertTrue(textsOf(row(list, "Merlot")).toString(), textsOf(row(list, "Merlot")).contains("You have not rated this grape"));
        android.widget.SearchView search = add.findViewById(R.id.taste_profile_search);
        // The framework SearchView's own child ids come from the "android" package; the button
        // expands the view, and then the query goes into its text field.
        click(search.findViewById(android.content.res.Resources.getSystem().getIdentifier("search_button", "id", "android")));
        type(search.findViewById(android.content.res.Resources.getSystem().getIdentifier("search_src_text", "id", "android")), "Zinfandel");
        // The search result comes in asynchronously, so the test settles up to five times until
        // the no-match message appears.
        for (int i = 0; i < 5 && !texts(add).contains("We salute your narrow taste, but can't find anything matching Zinfandel"); i++) {
            settle();
        }
        assertTrue(texts(add).toString(), texts(add).contains("We salute your narrow taste, but can't find anything matching Zinfandel"));
    }

    /** The row of the tried page (which the screen pages through by itself, so it may be out of sight) naming the style. */
    static android.view.View triedStyle(TriedFragment tried, String name) {
        // Only the rows laid out as children are searched, so a style scrolled out of the list is
        // not found.
        for (int i = 0; i < tried.recyclerView.getChildCount(); i++) {
            android.widget.TextView title = tried.recyclerView.getChildAt(i).findViewById(R.id.name);
            // contentEquals compares the TextView's CharSequence directly, and rows without a name
            // view are skipped.
            if (title != null && name.contentEquals(title.getText())) {
                return tried.recyclerView.getChildAt(i);
            }
        }
        throw new AssertionError("no tried style " + name);
    }
}
