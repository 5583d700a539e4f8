package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import testing.AppTest;

/** Job 16: the average-rating explainer of a wine page, from the ratings the backend keeps. */
public class WineExplainersTest extends AppTest {

    @Test
    public void tappingTheRatingCardExplainsTheAverage() throws Exception {
        signIn();
        Intent details = new Intent(app, VintageDetailsActivity.class).putExtra("VINTAGE_ID", 1L);
        VintageDetailsActivity page = open(VintageDetailsActivity.class, details);
        click(page.binding.topCardContent);
        Intent intent = next(page);
        assertEquals(AverageRatingActivity.class.getName(), intent.getComponent().getClassName());
        AverageRatingActivity explainer = open(AverageRatingActivity.class, intent);
        assertTrue(texts(explainer).contains("3.8"));
        assertTrue(texts(explainer).contains("3"));
    }
}
