package com.soltator.elbevik.activities;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyDorvoTroActivity;
import com.soltator.elbevik.R;
import com.soltator.elbevik.fragments.TriedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jobqueue.UserDorvoTroSyncJob;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.database.DaoOpenHelper;
import testing.AppTest;

/** Styles: a style of the browser opens its public page, whose summary opens the user's view of it. */
@Config(qualifiers = "h1200dp") // the taste profile's tried styles show their Show all styles
public class StyleBrowserActivityTest extends AppTest {

    @Test
    public void unratedStyleOpensItsPageAndTheUsersStyleView() throws Throwable {
        rate(signIn(), 2, 4.0); // a style tried, Bordeaux Pauillac
        StyleBrowserActivity browser = browser();
        click(row(browser.recyclerView, "Burgundy Red"));
        StylePageDetailActivity page = open(StylePageDetailActivity.class, next(browser));
        List<String> texts = texts(page, "A wine style of Burgundy.", "Acidity: 3", "Pinot Noir", "Best Burgundy Red");
        assertTrue(texts.toString(), texts.contains("A wine style of Burgundy.") && texts.contains("Pinot Noir"));
        assertTrue(texts.toString(), texts.contains("Acidity: 3")); // the summary's acidity
        assertTrue(texts.toString(), texts.contains("Best Burgundy Red")); // its top list
        click(row(page.recyclerView, "A wine style of Burgundy."));
        StyleDetailActivity style = open(StyleDetailActivity.class, next(page));
        texts = texts(style, "You have not rated this style");
        assertTrue(texts.toString(), texts.contains("Burgundy Red") && texts.contains("You have not rated this style"));
    }

    /** The style browser opens all the user's styles (all styles by country too); the user's page of a rated style opens their wines of it (of it only). */
    @Test
    public void theBrowserOpensAllStylesAndAStylesRatingsOpenTheUsersWinesOfIt() throws Throwable {
        long me = signIn();
        rate(me, 2, 4.0);
        rate(me, 1, 3.5); // a Burgundy Red
        new UserDorvoTroSyncJob(me).execute(); // the user's styles
        StyleBrowserActivity browser = browser();
        com.soltator.workers.DownloadUserWineDataWorker.enqueueDownload(); // the app's download of the user's wines with their reviews
        awaitWork("queue_user_vintage");
        for (int i = 0; i < 10 && DaoOpenHelper.getReviewDao().loadAll().isEmpty(); i++) {
            settle(); // its pages are stored on the worker's own threads
        }
        click(browser.findViewById(R.id.all_wine_styles));
        AllWinesStylesActivity styles = follow(browser, AllWinesStylesActivity.class);
        for (int i = 0; i < 10 && !texts(styles).contains("Bordeaux Pauillac"); i++) {
            settle(); // the user's styles, which the screen syncs on its job queue
        }
        List<String> texts = texts(styles);
        assertTrue(texts.toString(), texts.contains("Bordeaux Pauillac"));
        click(((TabLayout) styles.findViewById(soltator.web.app.R.id.tabs)).getTabAt(1).view); // all styles, by country
        texts = texts(styles, "Styles from FRANCE", "Burgundy Red");
        assertTrue(texts.toString(), texts.contains("Styles from FRANCE") && texts.contains("Burgundy Red"));
        back();
        click(row(browser.recyclerView, "Bordeaux Pauillac"));
        StyleDetailActivity style = follow(browser, StyleDetailActivity.class);
        click(style.ratingsView);
        texts = texts(follow(style, MyDorvoTroActivity.class), "Grand Vin");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Grand Vin")) && texts.stream().noneMatch(t -> t.contains("Vieilles Vignes")));
    }

    /** The style browser as the user opens it: the profile tab's taste profile, whose tried styles end with Show all styles. */
    private StyleBrowserActivity browser() throws Throwable {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(soltator.web.app.R.id.my_profile_tab));
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ProfileFragment) { // its picture opens the taste profile (rows of the market tab have images of that id too)
                click(tab.getView().findViewById(soltator.web.app.R.id.profile_image));
            }
        }
        UserPreferenceActivity profile = follow(main, UserPreferenceActivity.class);
        click(profile.findViewById(R.id.second_option)); // the styles tried
        for (Fragment page : profile.getSupportFragmentManager().getFragments()) {
            if (page instanceof TriedFragment && page.getView().isShown()) {
                click(row(((TriedFragment) page).recyclerView, profile.getString(R.string.show_all_styles)).findViewById(R.id.show_all));
            }
        }
        return follow(profile, StyleBrowserActivity.class);
    }
}
