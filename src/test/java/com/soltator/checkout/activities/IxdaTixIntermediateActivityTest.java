package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.retrofit.SoltatorSession;

import org.junit.Test;

import testing.AppTest;

/** Job 37: the wine club's signup link opens the club's price preview; continuing goes to the club's order summary. */
public class IxdaTixIntermediateActivityTest extends AppTest {

    @Test
    public void signupLinkShowsTheClubsPricesAndContinuesToItsOrderSummary() throws Exception {
        signIn();
        SoltatorSession.preferences().edit().putString("pref_key_state", "CA").commit(); // a US member picks a state
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example.com/wine_club/1/signup/prices"), app, IxdaTixIntermediateActivity.class);
        Intent preview = next(open(IxdaTixIntermediateActivity.class, link));
        assertEquals(IxdaTixPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getLongExtra("wine_club_id", 0));

        Activity prices = open(IxdaTixPreviewActivity.class, preview);
        assertTrue(texts(prices).toString(), texts(prices).contains("Shipping included"));
        click(prices.findViewById(R.id.continue_button));
        Intent summary = next(prices);
        assertEquals(IxdaTixOrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // the club's order summary, up to the payment step: the box is sent as the club's interval says
        assertTrue(texts(open(IxdaTixOrderSummaryActivity.class, summary)).contains("You pay for each box when it is sent (monthly)."));
    }
}
