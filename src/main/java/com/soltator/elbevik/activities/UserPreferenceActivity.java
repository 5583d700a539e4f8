/*
 * Shows the user's taste preferences in one pager whose adapter is swapped by chip: styles, grapes
 * and regions each have their own ProfileTabsAdapter, built once in onCreate. showItems is the
 * only path that puts an adapter on screen. It records the adapter as pagerAdapter, reloads its
 * tabs, sets it on the ViewPager2 and relabels the four page options from it, so refreshHeader and
 * refreshContent depend on showItems having run. Static flags, shared across instances, tell
 * whether the screen is in the foreground and ask for a reload on the next resume. The same reload
 * also runs after an OK result for request 10.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import java.util.Timer;

import app.callbacks.ClickRouter;
import app.callbacks.UserPreferenceClickListener;
import app.callbacks.UserPreferenceRunnable;
import app.explore.GrapePreferenceAdapter;
import app.explore.ProfileTabsAdapter;
import app.explore.RegionPreferenceAdapter;
import app.explore.StylePreferenceSection;
import app.listeners.AppBarOffsetListener;
import app.listeners.DispatchingListener;

/**
 * The user's taste preferences: styles, grapes and regions (one chip each), each with its pages of
 * achievements, tried, liked and disliked.
 */
public class UserPreferenceActivity extends BaseActivity {
    /** Set when preferences changed elsewhere, so the pages are loaded again. */
    public static boolean preferencesChanged;
    /**
     * True only between onResume and onPause; being static, it reflects the last instance that
     * changed it.
     */
    public static boolean isShowing;
    /**
     * Starts true and is cleared at the end of the first onCreate, so it stays false for later
     * instances in the same process.
     */
    public static boolean firstLaunch = true;

    /**
     * Built in onCreate, so it is null before that.
     */
    public Binding binding;
    /** Holds the pager that pages on by itself. */
    public Binding pagerHolder;
    public ChipGroup chipGroup;
    public ProfileTabsAdapter styleItems;
    public ProfileTabsAdapter grapeItems;
    public ProfileTabsAdapter regionItems;
    /**
     * The adapter now on the pager. Once onCreate has run it is always one of the three above, and
     * refreshHeader and refreshContent read it.
     */
    public ProfileTabsAdapter pagerAdapter;
    /**
     * Cancelled in onDestroy, so no task scheduled on it outlives the screen.
     */
    public Timer timer = new Timer();

    /** The views of the screen. */
    public static class Binding {
        public final View viewPager;
        public final View pager;
        public final View addButton;
        public final View stardustView;
        public final View backgroundStardustView;
        public final View inactiveCircleView;
        public final View progressView;
        public final View headerView;
        public final View subtitleView;
        public final View firstOption;
        public final View secondOption;
        public final View thirdOption;
        public final View fourthOption;

        /**
         * Looks up every view by id, so it must run after setContentView; a view absent from the
         * layout is left null.
         */
        public Binding(UserPreferenceActivity activity) {
            viewPager = activity.findViewById(R.id.view_pager);
            // pager and viewPager are the same view object under two names.
            pager = viewPager;
            addButton = activity.findViewById(R.id.add);
            stardustView = activity.findViewById(R.id.stardust);
            backgroundStardustView = activity.findViewById(R.id.background);
            inactiveCircleView = activity.findViewById(R.id.indicator);
            progressView = activity.findViewById(R.id.progress);
            headerView = activity.findViewById(R.id.header);
            subtitleView = activity.findViewById(R.id.subtitle);
            firstOption = activity.findViewById(R.id.first_option);
            secondOption = activity.findViewById(R.id.second_option);
            thirdOption = activity.findViewById(R.id.third_option);
            fourthOption = activity.findViewById(R.id.fourth_option);
        }
    }

    /** Opens the browser of the shown kind (ClickRouter). */
    public static class PagerCallback {
        /**
         * The activity whose header was clicked.
         */
        public final UserPreferenceActivity this$0;

        public PagerCallback(UserPreferenceActivity activity) {
            this.this$0 = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preference);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Created after setContentView so the lookups find the inflated views; pagerHolder is the
        // very same object.
        binding = new Binding(this);
        pagerHolder = binding;
        chipGroup = findViewById(R.id.chip_group);
        styleItems = new StylePreferenceSection(this);
        grapeItems = new GrapePreferenceAdapter(this);
        regionItems = new RegionPreferenceAdapter(this);

        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        chipGroup.setOnCheckedChangeListener(new DispatchingListener(this));
        // Each clickable view gets its own listener object, carrying this activity and a distinct
        // code.
        findViewById(R.id.styles).setOnClickListener(new UserPreferenceClickListener(this, 5));
        findViewById(R.id.grapes).setOnClickListener(new UserPreferenceClickListener(this, 6));
        findViewById(R.id.regions).setOnClickListener(new UserPreferenceClickListener(this, 7));
        binding.addButton.setOnClickListener(new UserPreferenceClickListener(this, 0));
        binding.firstOption.setOnClickListener(new UserPreferenceClickListener(this, 1));
        binding.secondOption.setOnClickListener(new UserPreferenceClickListener(this, 2));
        binding.thirdOption.setOnClickListener(new UserPreferenceClickListener(this, 3));
        binding.fourthOption.setOnClickListener(new UserPreferenceClickListener(this, 4));
        binding.headerView.setOnClickListener(new ClickRouter(new PagerCallback(this)));

        // Checks the styles chip and shows the styles pages directly, so the screen always opens
        // on styles.
        selectChip(R.id.styles);
        showItems(styleItems);
        firstLaunch = false;
        // The pager starts fully transparent, and the runnable posted to the stardust view runs
        // later on the UI thread.
        binding.viewPager.setAlpha(0f);
        binding.stardustView.post(new UserPreferenceRunnable(this, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
        // The flag is cleared before the reload is queued, so one change gives one reload;
        // onActivityResult uses the same runnable code 3.
        if (preferencesChanged) {
            preferencesChanged = false;
            runOnUiThread(new UserPreferenceRunnable(this, 3));
        }
    }

    @Override
    public void onPause() {
        isShowing = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    public void selectChip(int chipId) {
        chipGroup.check(chipId);
    }

    /** Shows the pages of one kind. */
    public void showItems(ProfileTabsAdapter items) {
        // Must be set before refreshHeader, which reads it.
        pagerAdapter = items;
        // Tabs are reloaded before the adapter goes on the pager, so the pager sees the new tab
        // list.
        items.reloadTabs();
        ((ViewPager2) binding.viewPager).setAdapter(items);
        refreshHeader();
    }

    /** The kind of the chip, as tracked. */
    public String getTabName(int chipId) {
        // Any id other than grapes or regions, including an unknown one, yields "Styles".
        if (chipId == R.id.grapes) {
            return "Grapes";
        } else if (chipId == R.id.regions) {
            return "Regions";
        }
        return "Styles";
    }

    /**
     * Same fallback as getTabName: an unrecognised chip id shows the styles pages.
     */
    public void onChipChecked(int chipId) {
        if (chipId == R.id.grapes) {
            showItems(grapeItems);
        } else if (chipId == R.id.regions) {
            showItems(regionItems);
        } else {
            showItems(styleItems);
        }
    }

    /** Names the page options after the shown kind's pages. */
    public void refreshHeader() {
        // The four options pair by position with the first four ProfileTab constants, in
        // declaration order.
        View[] options = {binding.firstOption, binding.secondOption, binding.thirdOption, binding.fourthOption};
        ProfileTabsAdapter.ProfileTab[] tabs = ProfileTabsAdapter.ProfileTab.values();
        for (int i = 0; i < options.length; i++) {
            // An option whose tab the adapter does not hold is set to GONE and takes no space, but
            // its label is still set. Example: if indexOf(tabs[2]) is -1, the third option
            // disappears.
            int index = pagerAdapter.indexOf(tabs[i]);
            options[i].setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            ((RadioButton) options[i]).setText(pagerAdapter.labelFor(tabs[i]));
        }
    }

    /**
     * Loads the pages of the shown kind again: the adapter is set anew, since the FragmentStateAdapter of
     * viewpager2 1.0.0 rejects rebinding a page that is still attached (notifyDataSetChanged after a layout).
     */
    public void refreshContent() {
        // Runs the whole showItems path on the current adapter, so tabs, pager and option labels
        // are all renewed.
        showItems(pagerAdapter);
    }

    /** Moves the page options up as the header collapses (1 = expanded). */
    public void updateOptionsOffset(float offset) {
        // Offset 1 gives a shift of 0, and offset 0 shifts by a full option height. With a 40 px
        // first option and offset 0.25, the shift is 0.75 × 40 = 30 px. All four options use the
        // first one's height.
        float shift = (1.0f - offset) * binding.firstOption.getHeight();
        binding.firstOption.setTranslationY(shift);
        binding.secondOption.setTranslationY(shift);
        binding.thirdOption.setTranslationY(shift);
        binding.fourthOption.setTranslationY(shift);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the pages as they are.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            runOnUiThread(new UserPreferenceRunnable(this, 3));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the toolbar's up arrow and finishes with any return transition; other items go
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
