/*
 * Runs a tabbed search screen: a pager of result pages, a search box, and a three-icon switcher
 * that chooses how results are displayed. Each page keeps its own last query in lastQueries,
 * indexed by pager position. Typing and submitting both go through queryDebouncer, which calls
 * back into the activity through CallbackAdapter. The switcher icons carry a DisplayMode tag set
 * in onHostReady. Choosing one saves the mode to preferences and posts it to the results list of
 * the fragment at page 0. Page 2 is treated as FindFriendsFragment and receives activity results
 * and collapsed-search callbacks.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import io.AnalyticsTracker;
import app.database.DaoOpenHelper;
import app.dispatch.DispatchRunnable;
import app.explorer.SearchSuggestionsSection;
import app.feed.SearchPagerAdapter;
import app.listeners.DispatchTask;
import app.listeners.FilterGuideDismissListener;
import app.listeners.InjectingSearchActivity;
import app.listeners.MultiTouchListener;
import app.listeners.SearchModeClickListener;
import app.listeners.SearchWineSetupTask;
import app.callbacks2.CallbackAdapter;
import app.discovery.NoMatchesAdapter;
import support.CollapseAnimation;
import app.support2.Debouncer;
import app.support2.ExpandAnimation;

import com.google.android.material.tabs.TabLayout;
import com.lapism.searchview.SearchView;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;
import com.soltator.search.SearchResultsAdapter;
import com.soltator.views.CustomViewPager;

import support.BlurHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import soltator.web.app.R;

public class SearchWineActivity extends InjectingSearchActivity implements SearchSuggestionsSection.SearchSelectionListener, SearchAllSoltatorFragment.SearchHost, SearchMyWineFragment.MyWinesHost, NoMatchesAdapter.LongPressResetListener {

    public static final int unsetIndex = 0;
    public final Handler handler = new Handler();
    public final ArrayList<View> longPressedItems = new ArrayList<>();
    /**
     * One slot per pager page, so the code supports at most three pages. A page that has never
     * received text returns null from getCurrentQuery.
     */
    public final String[] lastQueries = new String[3];
    public CustomViewPager pager;
    public View presentationSwitcher;
    public View progressContainer;
    public ImageView basicViewButton;
    public ImageView collapsedViewButton;
    public ImageView fullViewButton;
    public boolean showFilterGuide;
    public Merchant merchant;
    public TabLayout tabs;
    public SearchPagerAdapter pagerAdapter;
    public Debouncer queryDebouncer;
    public SharedPreferences preferences;
    public ViewGroup rootView;
    public SearchView searchView;
    public SearchView.OnQueryTextListener queryListener;
    public String suggestionType;

    public SearchWineActivity() {
        showFilterGuide = true;
    }

    @Override
    public String getCurrentQuery() {
        return this.lastQueries[this.pager.getCurrentItem()];
    }

    /**
     * Applies the unselected (backdrop) tint; setIconSelected calls this on all three icons before
     * highlighting one.
     */
    public final void tintIcon(ImageView imageView) {
        Resources resources = getResources();
        Resources.Theme theme = getTheme();
        imageView.setColorFilter(resources.getColor(R.color.smoke_backdrop, theme), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Records the chosen mode under "presentation_type" as its enum name, then highlights the icon
     * with z true so the mode is also pushed to the results list.
     */
    public final void switchPresentation(ImageView imageView, SearchResultsAdapter.DisplayMode displayMode) {
        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.SEARCH_BUTTON_CHANGE_VIEW;
        AnalyticsTracker.getInstance().track(analyticsEvent, "Current view", displayMode);
        this.preferences.edit().putString("presentation_type", displayMode.toString()).apply();
        setIconSelected(imageView, true);
    }

    @Override
    public void setIconSelected(ImageView imageView, boolean z) {
        // Depends on onHostReady having assigned all three buttons; before that, these fields are
        // null and tintIcon would throw.
        tintIcon(this.basicViewButton);
        tintIcon(this.collapsedViewButton);
        tintIcon(this.fullViewButton);
        Resources resources = getResources();
        Resources.Theme theme = getTheme();
        imageView.setColorFilter(resources.getColor(R.color.smoke, theme), PorterDuff.Mode.SRC_ATOP);
        if (z) {
            SearchPagerAdapter searchPagerAdapter = this.pagerAdapter;
            SearchAllSoltatorFragment searchAllSoltatorFragment;
            // Only page 0 is treated as SearchAllSoltatorFragment. The mode comes from the icon's
            // tag, which is set in onHostReady, so an earlier call passes a null mode.
            if (searchPagerAdapter.fragments.size() > 0) {
                searchAllSoltatorFragment = (SearchAllSoltatorFragment) searchPagerAdapter.fragments.get(0);
            } else {
                searchAllSoltatorFragment = null;
            }
            if (searchAllSoltatorFragment != null) {
                searchAllSoltatorFragment.resultsList.post(new DispatchTask(searchAllSoltatorFragment, (SearchResultsAdapter.DisplayMode) imageView.getTag()));
            }
        }
    }

    @Override
    public void clearSearchQuery() {
        if (this.searchView != null) {
            this.searchView.setQuery("");
        }
    }

    @Override
    public SearchView getSearchView() {
        return this.searchView;
    }

    @Override
    public ImageView getFullViewIcon() {
        return this.fullViewButton;
    }

    @Override
    public View getToolbarView() {
        return this.progressContainer;
    }

    @Override
    public void showEmptyState() {
        View view = this.presentationSwitcher;
        int measuredHeight = view.getMeasuredHeight();
        CollapseAnimation collapseAnimation = new CollapseAnimation(view, measuredHeight);
        // The duration is the height in dp, used as milliseconds, so larger screens do not animate
        // faster. For example, 96 px at density 2.0 gives 48 ms.
        collapseAnimation.setDuration((int) (((float) measuredHeight) / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(collapseAnimation);
    }

    @Override
    public void onHostReady() {
        this.presentationSwitcher = findViewById(R.id.searchPresentationSwitcher);
        this.basicViewButton = (ImageView) this.presentationSwitcher.findViewById(R.id.searchPresentationSwitcherBasic);
        this.collapsedViewButton = (ImageView) this.presentationSwitcher.findViewById(R.id.searchPresentationSwitcherCollapsed);
        this.fullViewButton = (ImageView) this.presentationSwitcher.findViewById(R.id.searchPresentationSwitcherFull);
        this.basicViewButton.setTag(SearchResultsAdapter.DisplayMode.BASIC);
        this.collapsedViewButton.setTag(SearchResultsAdapter.DisplayMode.COLLAPSED);
        this.fullViewButton.setTag(SearchResultsAdapter.DisplayMode.FULL);
        // The index passed to each listener matches the order basic, collapsed, full: 0, 1 and 2.
        this.basicViewButton.setOnClickListener(new SearchModeClickListener(this, 0));
        this.collapsedViewButton.setOnClickListener(new SearchModeClickListener(this, 1));
        this.fullViewButton.setOnClickListener(new SearchModeClickListener(this, 2));
    }

    public void animateBackAllListViewItems(View view) {
        resetLongPressedItems(view);
    }

    @Override
    public List<View> getLongPressedItems() {
        return this.longPressedItems;
    }

    @Override
    public ImageView getBasicViewIcon() {
        return this.basicViewButton;
    }

    @Override
    public void trackEvent(String query, String suggestionType2) {
        // The stored type is reported by every later trackSearch call until replaced. The query is
        // set with a trailing space after the selected suggestion.
        this.suggestionType = suggestionType2;
        this.searchView.setQuery(query + " ");
    }

    @Override
    public void trackSearch(String str, Integer numberOfResults, Integer wordsInSearchString) {
        // The occurrence counter is incremented before the event is sent, and the new count
        // travels with it.
        Integer numberOfEventOccurrences = AnalyticsTracker.incrementEventOccurrences(AnalyticsTracker.AnalyticsEvent.MY_WINES_BUTTON_SEARCH);
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MY_WINES_BUTTON_SEARCH, "range", str, "results_shown", numberOfResults, "words_in_search_string", wordsInSearchString, "Event occurences", numberOfEventOccurrences, "Suggestion Type", this.suggestionType);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the page 2 fragment. Any exception is caught and ignored,
        // including a failed lookup or a cast when that page is not a FindFriendsFragment.
        try {
            ((FindFriendsFragment) this.pagerAdapter.getFragment(2)).onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The query text is cleared after the superclass has handled Back.
        this.searchView.setText("");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If a merchant id is given but no stored merchant matches it, the activity finishes
        // before any layout is set, and the rest of setup is skipped.
        if (getIntent().hasExtra("merchant_id")) {
            this.merchant = DaoOpenHelper.getMerchantDao().load(getIntent().getLongExtra("merchant_id", 0l));
            if (this.merchant == null) {
                supportFinishAfterTransition();
                return;
            }
        }
        if (this.merchant == null) {
            app.analytics2.AnalyticsTracker.getInstance2().trackScreen("Android - My Wines - Search");
        }
        // The debouncer must exist before the query listener below can fire, because both
        // callbacks schedule on it.
        this.queryDebouncer = new Debouncer(600, new CallbackAdapter(this));
        setContentView(R.layout.search_wines_layout);
        this.rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
        this.pager =  findViewById(R.id.pager);
        this.tabs =  findViewById(R.id.tabs);
        this.searchView =  findViewById(R.id.searchView);
        this.searchView.setShadow(false);
        this.searchView.setVoice(false);
        this.searchView.setVersion(1000);
        ((ImageView) this.searchView.findViewById(R.id.imageView_arrow_back)).setImageResource(R.drawable.icon_search);
        ((ImageView) this.searchView.findViewById(R.id.imageView_arrow_back)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final ImageView clearButton =  this.searchView.findViewById(R.id.imageView_clear);
        this.progressContainer =  findViewById(R.id.progressBarContainer);
        // Handler.postDelayed waits 250 ms before running setup step 0. Step 1 is posted at the
        // end of onCreate and runs on the next pass of the message queue.
        searchView.postDelayed(new SearchWineSetupTask(this, 0), 250);
        this.queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String newText) {
                Objects.toString(SearchWineActivity.this.pager.getAdapter());
                // While a query is pending, tab selection and swiping are disabled, so the text is
                // stored against the page that was current when it was typed.
                SearchWineActivity.this.tabs.setEnabled(false);
                SearchWineActivity.this.pager.setPagingEnabled(false);
                SearchWineActivity.this.lastQueries[SearchWineActivity.this.pager.getCurrentItem()] = newText;
                clearButton.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(newText)) {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // Text changes are scheduled with false and submits with true, so the debouncer
                // can tell an explicit submit from typing.
                SearchWineActivity.this.queryDebouncer.schedule(newText, false);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(final String s) {
                SearchWineActivity.this.queryDebouncer.schedule(s, true);
                SearchWineActivity.this.searchView.hideKeyboard();
                // Moving focus to the parent layout takes it away from the search box after a
                // submit.
                View view = SearchWineActivity.this.findViewById(R.id.parent_layout);
                view.requestFocus();
                return true;
            }
        };
        this.searchView.post(new SearchWineSetupTask(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.rootView != null) {
            // Removes any blur left on the whole window root, for example by a screen shown over
            // this one.
            BlurHelper.clearBlur(this.rootView);
        }
    }

    @Override
    public Merchant getMerchant() {
        return this.merchant;
    }

    @Override
    public void onCollapsedSearchResult(final JSONObject result, final boolean fromCollapsedSearch) {
        // Passes only the flag to the page 2 fragment. As in onActivityResult, any failure to
        // reach that fragment is silently ignored.
        try {
            ((FindFriendsFragment) this.pagerAdapter.getFragment(2)).loadFacebookFriends(fromCollapsedSearch);
        } catch (Exception ex) {
        }
    }

    @Override
    public void resetLongPressedItems(View exception) {
        // The reset runs 100 ms later on the main handler; the view passed as exception is handed
        // to the runnable along with the activity.
        this.handler.postDelayed(new DispatchRunnable(this, exception), 100);
    }

    @Override
    public ImageView getListViewIcon() {
        return this.collapsedViewButton;
    }

    @Override
    public void showResultsView() {
        View view = this.presentationSwitcher;
        // The panel is measured for its full height, then set to 1 px and made visible, so the
        // expand animation grows it from almost nothing to the measured height. The duration uses
        // the same px-per-density rule as showEmptyState.
        view.measure(-1, -2);
        int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        ExpandAnimation expandAnimation = new ExpandAnimation(view, measuredHeight);
        expandAnimation.setDuration((int) (((float) measuredHeight) / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(expandAnimation);
        // The filter guide appears at most once per activity instance, and never after the
        // dismissed flag is saved.
        if (!this.preferences.getBoolean("filter_guide_dismissed", false) && this.showFilterGuide) {
            View inflate = getLayoutInflater().inflate(R.layout.search_guide_layout,  null);
            Drawable background = inflate.findViewById(R.id.search_filter_guide).getBackground();
            Resources resources = getResources();
            Resources.Theme theme = getTheme();
            background.setColorFilter(resources.getColor(R.color.grapevine_bright, theme), PorterDuff.Mode.SRC_ATOP);
            PopupWindow popupWindow = new PopupWindow(inflate, -2, -2);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOnDismissListener(new FilterGuideDismissListener(this));
            popupWindow.setTouchInterceptor(new MultiTouchListener(this, popupWindow));
            if (this.basicViewButton != null) {
                // The popup is handed to a runnable 500 ms later, anchored on the basic-view
                // button. If that button is null the guide is not shown, but the flag below is
                // still cleared.
                this.basicViewButton.postDelayed(new DispatchRunnable(this, popupWindow), 500);
            }
            this.showFilterGuide = false;
        }
    }

    @Override
    public String getInitialQuery() {
        return null;
    }

}
