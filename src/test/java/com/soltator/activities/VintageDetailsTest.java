package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.support2.VintageDetailsIntentBuilder;
import soltator.web.app.R;

/** Job 15: the wine page of a vintage, its sections computed from what the backend keeps. */
public class VintageDetailsTest extends WinePageTest {

    @Test
    public void openingAVintageShowsItsWineYearAndRegionFact() throws Exception {
        signIn();
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(open(MyWinesActivity.class));
        builder.withVintageId(1L).launch();
        Intent intent = next(builder.activity);
        VintageDetailsActivity activity = open(VintageDetailsActivity.class, intent);
        assertTrue(texts(activity).contains("Domaine des Trois Collines Pinot Noir Vieilles Vignes 2019"));
        assertTrue(texts(activity).contains("2019"));
        click(clickable(section(activity, activity.summaryAdapter), activity.getString(R.string.summary_tab_facts)));
        assertNotNull(withText(section(activity, activity.summaryAdapter), activity.getString(R.string.region) + ": Burgundy"));
    }

    @Test
    public void aSearchResultOpensThePageWithAllItsSections() throws Exception {
        long me = signIn();
        matchForYou();
        review(me, 4L, 4.5, "Firm and fresh.", "en"); // a wine of the same style, rated by the user
        review(2L, 2L, 4.5, "Cherry and oak.", "en");
        VintageDetailsActivity page = openFromSearch("Grand Vin"); // vintage 2, the 2016
        List<String> top = texts(page);
        assertTrue(top.toString(), top.containsAll(List.of("Château Lune Rouge Grand Vin 2016", "4.1", "33.00 USD", "Corner Cellar Shop",
                page.getString(R.string.wine_page_buy), page.getString(R.string.wine_page_match, 90))));
        assertNotNull(withText(section(page, page.tasteAdapter), "Cherry"));
        assertNotNull(withText(section(page, page.reviewsAdapter), "Cherry and oak."));
        assertNotNull(withText(section(page, page.wineryAdapter), "Château Lune Rouge"));
        assertNotNull(withText(section(page, page.comparisonAdapter), "2019"));
    }

    @Test
    public void theBuyButtonShowsTheQuantityPickerOfTheBestPrice() throws Exception {
        signIn();
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        clickable(section(page, page.presenter), page.getString(R.string.wine_page_buy)).performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        QuantityPickerBottomSheetDialogFragment picker = null;
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuantityPickerBottomSheetDialogFragment) {
                picker = (QuantityPickerBottomSheetDialogFragment) f;
            }
        }
        assertNotNull(picker);
        assertEquals(33.0, picker.checkoutPrice.amount, 0.001);
        assertEquals(2L, picker.vintageId);
    }

    @Test
    public void anUnknownVintageShowsTheErrorAndClosesThePage() throws Exception {
        signIn();
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(open(MyWinesActivity.class));
        builder.withVintageId(999L).launch();
        VintageDetailsActivity page = open(VintageDetailsActivity.class, next(builder.activity));
        assertEquals(page.getString(R.string.something_went_wrong_please_try_again_later), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
