/*
 * Shows the static wine-styles explanation, reports each visit to analytics and marks the intro as
 * seen in the wine_list preferences.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;

import com.soltator.views.ViewUtils;

import io.AnalyticsTracker;

import org.json.JSONObject;

import soltator.web.app.R;

public class AboutWineStylesActivity extends BaseFragmentActivity {

    @Override
    public void onJsonResponse(JSONObject response, boolean isTest) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.WINE_STYLE_SWITCH_INTERESTING_FACTS;
        // The count returned for the interesting-facts event is sent as the "Event occurences"
        // value of a separate screen-show event.
        Integer NumberOfOccurrences = AnalyticsTracker.incrementEventOccurrences(analyticsEvent);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsTracker.AnalyticsEvent analyticsEvent1 = AnalyticsTracker.AnalyticsEvent.ABOUT_WINESTYLES_SCREEN_SHOW;
        tracker.track(analyticsEvent1, "Event occurences", NumberOfOccurrences);
        setContentView(R.layout.about_winestyles);
        ActionBar supportActionBar = getSupportActionBar();
        // The later setDisplayHomeAsUpEnabled(true) call wins, so the up arrow is shown.
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // The title joins two string resources with a space.
        supportActionBar.setTitle(getString(R.string.about_txt) + " " + getString(R.string.wine_styles));
        ViewUtils.setActionBarTypeface(this);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        SharedPreferences sharedPreferences = getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        // apply writes the flag in the background; the scanner about screen sets the same key.
        sharedPreferences.edit().putBoolean("learn_more_about_wine_style_shown", true).apply();
    }
}
