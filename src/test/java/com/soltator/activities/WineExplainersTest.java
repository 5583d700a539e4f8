/*
 * Tests that drive the wine page as a user does and check that each explainer screen opens from
 * its card and shows the figures the fake backend's data gives. Each test signs in, adds any
 * backend rows or feature flags it needs, and opens the wine page: directly by intent, from
 * search, or from the user's wines. It then taps a card, reads the intent the page started with
 * next(page), and opens that activity itself before reading its texts.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.UserDorvoTroSyncJob;

import org.junit.Test;

import backend.Store;
import soltator.web.app.R;

import static org.robolectric.Shadows.shadowOf;

/** The explainers of a wine page (average rating, match, prices, value for money), from the backend's data. */
public class WineExplainersTest extends WinePageTest {

    @Test
    public void tappingTheRatingCardExplainsTheAverage() throws Exception {
        // The rating card only becomes tappable once the page has loaded, which is why the title
        // is awaited before the click.
        signIn();
        Intent details = new Intent(app, VintageDetailsActivity.class).putExtra("VINTAGE_ID", 1L);
        VintageDetailsActivity page = open(VintageDetailsActivity.class, details);
        texts(page, "Pinot Noir Vieilles Vignes 2019"); // once the page loads
        click(page.binding.topCardContent);
        // Robolectric records a started activity without launching it, so the test checks the
        // target class here and opens that activity itself on the next line.
        Intent intent = next(page);
        assertEquals(AverageRatingActivity.class.getName(), intent.getComponent().getClassName());
        AverageRatingActivity explainer = open(AverageRatingActivity.class, intent);
        assertTrue(texts(explainer, "3.8", "37%").contains("3.8"));
        assertTrue(texts(explainer).contains("3"));
        // The 6th of 16 rated vintages is 6/16 = 37.5%, which shows as 37%.
        assertTrue(texts(explainer).toString(), texts(explainer).contains("37%")); // 6th of the 16 rated vintages
    }

    @Test
    public void theMatchForTheUserOpensItsExplainer() throws Exception {
        // signIn returns the signed-in user's id, which becomes the review's author so that the
        // match has a rating of this user to work from.
        long me = signIn();
        // The flag is set before the page opens, so the page shows its match for the user.
        matchForYou();
        review(me, 4L, 4.5, "Firm and fresh.", "en"); // the user likes a wine of the same style
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        click(page.binding.matchForYou);
        Intent intent = next(page);
        assertEquals(ExplainMatchForYouActivity.class.getName(), intent.getComponent().getClassName());
        ExplainMatchForYouActivity explainer = open(ExplainMatchForYouActivity.class, intent);
        // The expected text goes through the same x_percent string resource as the screen, so the
        // check does not depend on how the percentage is formatted.
        assertTrue(texts(explainer, explainer.getString(R.string.x_percent, "90")).toString(), texts(explainer).contains(explainer.getString(R.string.x_percent, "90")));
        assertTrue(texts(explainer).contains(explainer.getString(R.string.your_taste_profile))); // its button and rows read
        click(clickable(explainer.getWindow().getDecorView(), explainer.getString(R.string.match_positive)));
        assertTrue(texts(explainer).contains(explainer.getString(R.string.thanks_for_your_feedback)));
    }

    /** A user who has rated too little is a mystery to the match, which opens its explainer saying so. */
    @Test
    public void aUserWhoRatedTooLittleIsAMysteryWhoseExplainerOpens() throws Exception {
        // Unlike the test above, no review is added, so the match has no rating of this user and
        // shows its mystery text instead of a percentage.
        signIn();
        matchForYou();
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        click(clickable(page.getWindow().getDecorView(), page.getString(R.string.you_are_a_mystery_to_us)));
        ExplainMatchForYouActivity explainer = follow(page, ExplainMatchForYouActivity.class);
        assertTrue(texts(explainer).toString(), texts(explainer).containsAll(java.util.List.of(page.getString(R.string.you_are_a_mystery_to_us),
                page.getString(R.string.we_dont_know_your_taste_yet))));
    }

    @Test
    public void theMarketAndTheUsersPricesOpenTheirExplainers() throws Exception {
        // The returned local record supplies the local id that the price screen takes.
        UserVintage wine = addUserVintage(signIn(), 2L);
        AddPriceActivity price = open(AddPriceActivity.class, new Intent(app, AddPriceActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()));
        type(price.findViewById(R.id.price_input), "28");
        action(price, R.id.action_done);
        // Lets the saved price finish before the user's wines are listed, so the page opened from
        // them already carries it.
        settle();
        MyWinesActivity wines = open(MyWinesActivity.class);
        click(clickable(wines.getWindow().getDecorView(), "Grand Vin 2016"));
        VintageDetailsActivity page = open(VintageDetailsActivity.class, next(wines));

        // Prices arrive after the page opens; this polls until the market price has been bound.
        await(() -> page.binding.marketPriceInfo.getText().toString().contains("33")); // once the prices load
        assertTrue(texts(page).toString(), page.binding.marketPriceInfo.getText().toString().contains("33"));
        click(page.binding.marketPriceInfo);
        ExplainMarketPricePopupActivity market = open(ExplainMarketPricePopupActivity.class, next(page));
        assertTrue(texts(market).contains(page.getString(R.string.wine_page_market_price_explained)));

        // The user's price is the 28 typed on the price screen above.
        assertTrue(page.binding.userPriceInfo.getText().toString().contains("28"));
        click(page.binding.userPriceInfo);
        ExplainUserPricePopupActivity user = open(ExplainUserPricePopupActivity.class, next(page));
        assertTrue(texts(user).contains(page.getString(R.string.wine_page_user_price_explained)));
    }

    @Test
    public void aGoodValueHighlightOpensTheValueForMoneyExplainer() throws Throwable {
        signIn();
        // an offer well under the median price of the style's wines
        server.store.put("prices", Store.o("vintage_id", 2L, "merchant_id", 1L, "amount", 15.0, "currency", "USD", "bottle_type_id", 1,
                "type", "vc", "discount_from_price", null, "discounted_from", 0, "deal", null));
        // Syncs the wine styles, which the page needs to judge the 15.0 offer against the style's
        // other wines.
        new UserDorvoTroSyncJob().execute(); // the wine styles, as the app keeps them once synced
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        // section waits until the summary section is loaded, bound and scrolled into view, so the
        // highlight can be found in it.
        click(clickable(section(page, page.summaryAdapter), page.getString(R.string.highlights_value_for_money, "53")));
        Intent intent = next(page);
        assertEquals(ExplainValueForMoneyPopupActivity.class.getName(), intent.getComponent().getClassName());
        ExplainValueForMoneyPopupActivity explainer = open(ExplainValueForMoneyPopupActivity.class, intent);
        // The explainer shows the offer's amount of 15 put on the backend above.
        assertNotNull(withText(explainer.getWindow().getDecorView(), "15"));
    }
}
