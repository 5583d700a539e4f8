/*
 * Tests the wine adventures against the fake backend: the own profile's adventure section opens
 * the library, a started adventure's chapter plays its video and its quiz records a completed
 * challenge, and an adventure from the library's Available section is started at its first
 * chapter. Before each test the AdventureManager singleton's adventures and cache are cleared.
 * Each test checks the outcome in the store's adventure row, settling up to five times until the
 * row's progress has been written.
 */
package com.soltator.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import adventure.AdventureManager;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** Wine adventures: the library (from the profile) loads the user's adventures; a started one's chapter plays its video and its quiz moves it on; an available one is started. */
public class WineAdventureLibraryActivityTest extends AppTest {

    /** The adventure manager keeps the user's adventures for the process: each test starts as a fresh one. */
    @org.junit.Before
    public void forgetAdventures() {
        // Both lists are emptied; clearing only one could let an earlier test's adventures show
        // here.
        AdventureManager.getInstance().adventures.clear();
        AdventureManager.getInstance().cache.clear();
    }

    /**
     * The tall screen lays out the library's sections and rows as children, so getChildAt can
     * reach them.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void ownProfilesAdventuresOpenTheLibraryWhoseStartedAdventuresVideoPlaysAndQuizStoresTheChallengeDone() throws Exception {
        long me = signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        // Adventure 1, STARTED for this user; the JsonObject is kept so its progress can be read
        // after the quiz writes to it.
        JsonObject row = server.store.put("adventures", o("adventure_id", 1L, "user_id", me, "progress", o("status", "STARTED")));
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(soltator.web.app.R.id.my_profile_tab));
        click(main.findViewById(com.soltator.wine_adventure.R.id.adventure_section_title));
        Intent intent = next(main);
        assertEquals(WineAdventureLibraryActivity.class.getName(), intent.getComponent().getClassName());
        WineAdventureLibraryActivity library = open(WineAdventureLibraryActivity.class, intent);
        RecyclerView sections = library.findViewById(com.soltator.wine_adventure.R.id.adventure_library_recycler_view);
        await(() -> sections.getChildCount() > 0); // once the backend answers
        // Opens the first adventure listed in the first section of the library.
        click(((RecyclerView) sections.getChildAt(0).findViewById(com.soltator.wine_adventure.R.id.adventure_section_list)).getChildAt(0));
        WineAdventureActivity adventure = open(WineAdventureActivity.class, next(library));
        click(adventure.findViewById(com.soltator.wine_adventure.R.id.adventure_start)); // on to the chapter the user is at

        // the video the chapter's text links to plays on the video screen
        click(row(adventure.chapterList, "Play the video"));
        VideoPlayActivity video = follow(adventure, VideoPlayActivity.class);
        // The video screen must receive the URL the chapter links to.
        assertEquals("https://media.app.example/videos/nebbiolo.mp4", video.videoUrl);
        assertFalse(video.isFinishing());
        // Back to the adventure, so the chapter list can be used for the quiz.
        back();

        // the chapter's quiz: its one question answered right, then the results
        click(row(adventure.chapterList, "Take the quiz"));
        QuizActivity quiz = open(QuizActivity.class, next(adventure));
        await(() -> quiz.questionList.getChildCount() > 0);
        // Each quiz page is a child of questionList; the first page's options list holds the
        // answer rows.
        RecyclerView page = quiz.questionList.getChildAt(0).findViewById(com.soltator.wine_adventure.R.id.quiz_question_options);
        click(row(page, "Nebbiolo"));
        click(quiz.continueButton);
        // Polls at most five settles for completed_challenges, so a missing write fails the
        // assertion rather than hanging.
        for (int i = 0; i < 5 && !row.getAsJsonObject("progress").has("completed_challenges"); i++) {
            settle();
        }
        assertEquals("STARTED", row.getAsJsonObject("progress").get("status").getAsString());
        // Challenge 7 must be recorded as completed while the status stays STARTED.
        assertEquals(7L, row.getAsJsonObject("progress").getAsJsonArray("completed_challenges").get(0).getAsLong());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void anAdventureOfTheLibraryStartsAtItsFirstChapter() throws Exception {
        signIn();
        // Opened directly, without going through the profile.
        WineAdventureLibraryActivity library = open(WineAdventureLibraryActivity.class);
        RecyclerView sections = library.findViewById(com.soltator.wine_adventure.R.id.adventure_library_recycler_view);
        // The Available section is found by its title text, and its first adventure is opened.
        click(((RecyclerView) row(sections, "Available").findViewById(com.soltator.wine_adventure.R.id.adventure_section_list)).getChildAt(0));
        WineAdventureActivity adventure = open(WineAdventureActivity.class, next(library));
        assertTrue(texts(adventure).toString(), texts(adventure).contains("Start the adventure")); // what its button does
        click(adventure.findViewById(com.soltator.wine_adventure.R.id.adventure_start));
        assertTrue(texts(adventure, "Taste three reds", "Answer the quiz on red grapes").toString(), texts(adventure).containsAll(java.util.List.of("Taste three reds", "Answer the quiz on red grapes")));
        // Settles at most five times until starting the adventure has written a row to the store.
        for (int i = 0; i < 5 && server.store.table("adventures").isEmpty(); i++) {
            settle();
        }
        // The row the start wrote is taken; the loop above waited for the table to stop being
        // empty.
        JsonObject row = server.store.table("adventures").values().iterator().next();
        assertEquals("STARTED", row.getAsJsonObject("progress").get("status").getAsString());
    }
}
