package com.soltator.elbevik.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
}
