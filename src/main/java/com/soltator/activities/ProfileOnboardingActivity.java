/*
 * Reads the onboarding category from the intent, builds a pager adapter for it and opens on the
 * page given by the "position" extra, without animation. A DeferredAction runs for the page shown
 * first and again on every page selection, so each page's action runs whether the user opened on
 * it or swiped to it. The close view's clicks go to a ClickHandler built with this activity.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;

import app.feed.ProfileOnboardingPagerAdapter;
import app.listeners.DeferredAction;
import app.support2.ProfileOnboarding;
import app.ui.span.ClickHandler;
import soltator.web.app.R;

/**
 * The steps that complete a profile (scan a label, rate a wine, ...), one page each, for the
 * category in the intent ("category"; the basic steps without it), opened on the step at "position".
 */
public class ProfileOnboardingActivity extends BaseFragmentActivity {
    public ProfileOnboarding.OnboardingCategory category;
    public ProfileOnboardingPagerAdapter onboardingAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_onboarding);
        category = (ProfileOnboarding.OnboardingCategory) getIntent().getSerializableExtra("category");
        if (category == null) {
            category = ProfileOnboarding.OnboardingCategory.BASIC;
        }
        onboardingAdapter = new ProfileOnboardingPagerAdapter(getSupportFragmentManager(), category);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(onboardingAdapter);
        // The listener is not added yet, so this jump fires no onPageSelected. ViewPager also
        // clamps a position outside the adapter's range.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                new DeferredAction(ProfileOnboardingActivity.this, position).run();
            }
        });
        findViewById(R.id.close).setOnClickListener(new ClickHandler(this));
        // Reads the pager's actual page rather than the extra, so a clamped position gets the
        // right action.
        new DeferredAction(this, pager.getCurrentItem()).run();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
