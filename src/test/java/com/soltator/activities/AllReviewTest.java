package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import testing.AppTest;

/** Job 17: all reviews of a vintage, as the backend's community wrote them. */
public class AllReviewTest extends AppTest {

    @Test
    public void allReviewsShowEachReviewerAndNote() throws Exception {
        signIn();
        Intent intent = new Intent().setClassName(app, "com.soltator.activities.AllReviewActivity").putExtra("VINTAGE_ID", 1L);
        AllReviewActivity activity = open(AllReviewActivity.class, intent);
        assertTrue(texts(activity).contains("Marta R.  4.0"));
        assertTrue(texts(activity).contains("Tasted with friends."));
    }
}
