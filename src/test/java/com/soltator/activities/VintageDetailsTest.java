package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import app.support2.VintageDetailsIntentBuilder;
import soltator.web.app.R;
import testing.AppTest;

/** Job 15: a wine opened by its vintage id shows the vintage the backend has, with its facts in the summary card. */
public class VintageDetailsTest extends AppTest {

    @Test
    public void openingAVintageShowsItsWineYearAndRegionFact() throws Exception {
        signIn();
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(open(MyWinesActivity.class));
        builder.withVintageId(1L).launch();
        Intent intent = next(builder.activity);
        VintageDetailsActivity activity = open(VintageDetailsActivity.class, intent);
        assertTrue(texts(activity).contains("Domaine des Trois Collines Pinot Noir Vieilles Vignes 2019"));
        assertTrue(texts(activity).contains("2019"));
        assertTrue(texts(activity).contains(activity.getString(R.string.region) + ": Burgundy"));
    }
}
