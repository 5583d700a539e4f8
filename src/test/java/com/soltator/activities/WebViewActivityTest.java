package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** A web page link (as the home and profile screens send it) opens inside the app. */
public class WebViewActivityTest extends AppTest {

    @Test
    public void webPageOpensInTheInAppBrowser() throws Exception {
        String url = server.getBaseUrl() + "/content/wine-news";
        WebViewActivity screen = open(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("web_url", url));
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
