package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Job 28, winery page: a winery opened from its link shows its name and the wines the backend has of it. */
public class WineryDetailsActivityTest extends AppTest {

    @Test
    public void wineryLinkShowsTheWineryAndItsWines() throws Exception {
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/wineries/2"), app, WineryDetailsActivity.class);
        List<String> texts = texts(open(WineryDetailsActivity.class, link));
        assertTrue(texts.toString(), texts.contains("Château Lune Rouge"));
        // the red wines tab lists the winery's red wine
        assertTrue(texts.toString(), texts.contains("Grand Vin"));
    }
}
