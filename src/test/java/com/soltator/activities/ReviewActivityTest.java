package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 19: a wine of the user is rated and reviewed; the review reaches the backend. */
public class ReviewActivityTest extends AppTest {

    @Test
    public void ratingAndNoteAreSavedAsTheUsersReview() throws Exception {
        UserVintage wine = addUserVintage(signIn(), 1);
        ReviewActivity screen = open(ReviewActivity.class,
                new Intent(app, ReviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()));
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(4f);
        ((EditText) screen.findViewById(R.id.review_edit_text)).setText("Ripe cherries, soft finish");
        click(screen.findViewById(R.id.save_button));

        JsonObject review = server.store.where("reviews", r -> r.get("user_vintage_id").getAsLong() == wine.getId()).get(0);
        assertEquals(4.0, review.get("rating").getAsDouble(), 0.01);
        assertEquals("Ripe cherries, soft finish", review.get("note").getAsString());
    }
}
