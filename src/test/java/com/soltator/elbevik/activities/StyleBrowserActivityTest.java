package com.soltator.elbevik.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.MyDorvoTroActivity;

import app.models.SyncJob;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.jobqueue.UserDorvoTroSyncJob;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Job 26, styles: a style of the browser opens its public page, whose summary opens the user's view of it. */
public class StyleBrowserActivityTest extends AppTest {

    @Test
    public void unratedStyleOpensItsPageAndTheUsersStyleView() throws Throwable {
        long userId = signIn();
        new SyncJob().execute(); // the backend's countries, grapes and foods
        new UserDorvoTroSyncJob(userId).execute(); // the style catalogue and the user's styles
        StyleBrowserActivity browser = open(StyleBrowserActivity.class,
                new Intent(app, StyleBrowserActivity.class).putExtra("object_type", ObjectTypeId.STYLE));
        click(row(browser.recyclerView, "Burgundy Red"));
        StylePageDetailActivity page = open(StylePageDetailActivity.class, next(browser));
        List<String> texts = texts(page);
        assertTrue(texts.toString(), texts.contains("A wine style of Burgundy.") && texts.contains("Pinot Noir"));
        assertTrue(texts.toString(), texts.contains("Best Burgundy Red")); // its top list
        click(row(page.recyclerView, "A wine style of Burgundy."));
        StyleDetailActivity style = open(StyleDetailActivity.class, next(page));
        texts = texts(style);
        assertTrue(texts.toString(), texts.contains("Burgundy Red") && texts.contains("You have not rated this style"));
    }

    /** Issue 32: the style browser opens all the user's styles; the user's page of a rated style opens their wines of it. */
    @Test
    public void theBrowserOpensAllStylesAndAStylesRatingsOpenTheUsersWinesOfIt() throws Throwable {
        long me = signIn();
        rate(me, 2, 4.0);
        new UserDorvoTroSyncJob(me).execute(); // the user's styles
        StyleBrowserActivity browser = open(StyleBrowserActivity.class,
                new Intent(app, StyleBrowserActivity.class).putExtra("object_type", ObjectTypeId.STYLE));
        click(browser.findViewById(com.soltator.elbevik.R.id.all_wine_styles));
        AllWinesStylesActivity styles = follow(browser, AllWinesStylesActivity.class);
        for (int i = 0; i < 10 && !texts(styles).contains("Bordeaux Pauillac"); i++) {
            settle(); // the user's styles, which the screen syncs on its job queue
        }
        List<String> texts = texts(styles);
        assertTrue(texts.toString(), texts.contains("Bordeaux Pauillac"));
        back();
        click(row(browser.recyclerView, "Bordeaux Pauillac"));
        StyleDetailActivity style = follow(browser, StyleDetailActivity.class);
        click(style.ratingsView);
        texts = texts(follow(style, MyDorvoTroActivity.class));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Grand Vin")));
    }
}
