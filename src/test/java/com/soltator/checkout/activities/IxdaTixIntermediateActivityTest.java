package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soltator.activities.RedirectActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.retrofit.SoltatorSession;

import org.junit.Test;

import testing.AppTest;

/** From a link: the wine club's signup link (handed on by the launcher) opens the club's price preview. */
public class IxdaTixIntermediateActivityTest extends AppTest {

    @Test
    public void signupLinkOpensTheClubsPricePreview() throws Exception {
        signIn();
        SoltatorSession.preferences().edit().putString("pref_key_state", "CA").commit(); // a US member picks a state
        Intent redirect = new Intent(app, RedirectActivity.class).setData(Uri.parse("https://www.app.example/wine_club/1/signup/prices"));
        Intent link = next(open(RedirectActivity.class, redirect));
        assertEquals(IxdaTixIntermediateActivity.class.getName(), link.getComponent().getClassName());

        Intent preview = started(open(IxdaTixIntermediateActivity.class, link), IxdaTixPreviewActivity.class); // once the club is read
        assertEquals(IxdaTixPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getLongExtra("wine_club_id", 0));
        Activity prices = open(IxdaTixPreviewActivity.class, preview);
        assertTrue(texts(prices, "$109.00").toString(), texts(prices).contains("$109.00"));
    }
}
