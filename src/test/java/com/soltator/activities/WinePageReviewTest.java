package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;

import com.soltator.usercorrections.activities.EditWineActivity;

import org.junit.Test;

import soltator.web.app.R;

/** The user's wine rated and edited from its page: the page shows the wine as it is after each. */
public class WinePageReviewTest extends WinePageTest {

    /**
     * A review saved without stars asks for them; with five, the page shows the average with it (4.0 of the
     * community's 3.5, 4.0 and 4.5 becomes 4.3) and the review. The wine moved to its 2019 in the editor
     * shows that year.
     */
    @Test
    public void pageShowsTheReviewAndTheYearOnceSaved() throws Exception {
        addUserVintage(signIn(), 2L);
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        click(page.binding.ratePrompt);
        ReviewActivity review = open(ReviewActivity.class, started(page, ReviewActivity.class));
        click(review.findViewById(R.id.save_button));
        assertTrue(texts(review).contains(review.getString(R.string.review_rating_hint)));
        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(5f);
        click(review.findViewById(R.id.save_button));
        uncover();

        assertTrue(textsOf(section(page, page.presenter)).contains("4.3"));
        assertTrue(textsOf(section(page, page.reviewsAdapter)).contains("Test User"));

        click(clickable(section(page, page.presenter), page.getString(R.string.edit)));
        EditWineActivity edit = open(EditWineActivity.class, started(page, EditWineActivity.class));
        tapItem(edit.getWindow().getDecorView(), "2019");
        uncover();

        assertEquals(3L, server.store.get("user_vintages", page.userVintage.getId()).get("vintage_id").getAsLong());
        assertTrue(textsOf(section(page, page.presenter)).contains("Château Lune Rouge Grand Vin 2019"));
    }
}
