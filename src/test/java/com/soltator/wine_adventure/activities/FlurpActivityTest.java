/*
 * Both tests put an adventure in the backend's catalogue and mark it started for the user, run the
 * sync to store it, then open the home screen on pager page 3, the profile. The first gives a
 * vintage a scan time of now, scrolls the profile's sections until a rate button shows, rates the
 * wine 4 stars and saves, hands the review screen's result back to the home screen, and expects it
 * to start the adventure's card with the challenge's text. The second scrolls every section and
 * counts the rows titled with the adventures' heading.
 */
package com.soltator.wine_adventure.activities;

import static backend.Store.arr;
import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import app.models.SyncJob;

import backend.Store;

import com.soltator.activities.MainActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ProfileFragment;

import org.junit.Test;

import java.util.Date;

import soltator.web.app.R;
import testing.AppTest;

/** Rating a recent scan from the profile moves an adventure on: its card (flurp) shows the challenge. */
public class FlurpActivityTest extends AppTest {

    @Test
    public void ratingFromTheProfileShowsTheAdventuresChallenge() throws Throwable {
        long me = signIn();
        // The one unlocked chapter has a single challenge whose action is RATE; its description is
        // the text the card must show.
        server.store.put("adventure_catalogue", o("id", 2L, "type", "AVAILABLE", "image", Store.image("adventures/2"), "completedProgress", 0, "completed", false,
                "chapters", arr(o("id", 3L, "name", "Rate a red", "unlocked", true,
                        "challenges", arr(o("id", 7L, "description", "Rate a wine you scanned", "action", "RATE")))),
                "promotions", arr()));
        // The progress entry joins the user to catalogue entry 2 with the status STARTED.
        server.store.put("adventures", o("adventure_id", 2L, "user_id", me, "progress", o("status", "STARTED")));
        new SyncJob().execute(); // the sync at sign-in (the user's adventures)
        UserVintage wine = addUserVintage(me, 1);
        // A scan time of now makes the vintage one of the profile's recent scans, and update()
        // stores it.
        wine.setScanned_at(new Date());
        wine.update();
        MainActivity main = open(MainActivity.class);
        main.binding.pager.setCurrentItem(3);
        settle();

        ProfileFragment profile = (ProfileFragment) main.pagerAdapter.getRegisteredFragment(3);
        View rate = null;
        // Each position is scrolled to in turn and the main looper idled, so that its row is laid
        // out before the lookup; the loop stops at the first rate button, and rate stays null if
        // none is found.
        for (int i = 0; rate == null && i < profile.sectionAdapter.getItemCount(); i++) { // down to the recent scans
            profile.recyclerView.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rate = profile.getView().findViewById(R.id.rate_it_now);
        }
        click(rate);
        Intent review = next(main);
        ReviewActivity screen = open(ReviewActivity.class, review);
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(4f);
        click(screen.findViewById(R.id.save_button));
        // The review screen's result code and intent go back to the home screen by hand, as the
        // return to it would deliver them.
        shadowOf(main).receiveResult(review, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();

        // The card is started only after the backend answers the rating, which settle() waited
        // for.
        Intent flurp = started(main, FlurpActivity.class); // once the backend answers
        assertEquals(FlurpActivity.class.getName(), flurp.getComponent().getClassName());
        FlurpActivity card = open(FlurpActivity.class, flurp);
        assertTrue(texts(card, "Rate a wine you scanned").toString(), texts(card).contains("Rate a wine you scanned"));
    }

    /** The profile, bound again as it resumes and refreshes its user, lists the adventures once. */
    @Test
    public void theProfileListsTheAdventuresOnce() throws Throwable {
        long me = signIn();
        server.store.put("adventure_catalogue", o("id", 2L, "type", "AVAILABLE", "image", Store.image("adventures/2"), "completedProgress", 0, "completed", false,
                "chapters", arr(o("id", 3L, "name", "Rate a red", "unlocked", true, "challenges", arr())), "promotions", arr()));
        server.store.put("adventures", o("adventure_id", 2L, "user_id", me, "progress", o("status", "STARTED")));
        new SyncJob().execute(); // the sync at sign-in (the user's adventures)
        MainActivity main = open(MainActivity.class);
        main.binding.pager.setCurrentItem(3);
        settle();

        ProfileFragment profile = (ProfileFragment) main.pagerAdapter.getRegisteredFragment(3);
        String title = main.getString(R.string.wine_adventures);
        int shown = 0;
        for (int i = 0; i < profile.sectionAdapter.getItemCount(); i++) { // down the whole profile
            profile.recyclerView.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            // A row that is not laid out gives null and is not counted.
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = profile.recyclerView.findViewHolderForAdapterPosition(i);
            if (row != null && textsOf(row.itemView).contains(title)) {
                shown++;
            }
        }
        // A count of two would mean the section was added again on the rebinding.
        assertEquals(1, shown);
    }
}
