/*
 * Drives a two-tab wine-styles pager from three sources. The pager adapter builds each tab's page
 * when asked. Tab 0 starts a background sync job and waits for a DorvoTroList event. The event
 * handler fills the counts text, switches the page to its list, builds the tried-styles adapter
 * and enqueues the recommendation request once. refreshListAdapter then merges whichever of the
 * tried and recommendation adapters exist into a new sectioned adapter. Tab 1 is filled
 * synchronously from the local UserDorvoTro table. The retry button repeats tab 0's connectivity
 * check and sync.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.jobqueue.UserDorvoTroSyncJob;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import app.listeners.AllWinesStylesBaseActivity;
import app.listeners.AllWinesStylesPageListener;
import app.listeners.StyleItemClickListener;
import app.listeners.DorvoTroIdsCallback;

import app.feed.ListItemAdapter;
import app.feed.SectionedListAdapter;
import app.feed.DorvoTroAdapter;
import app.feed.RecommendedDorvoTroAdapter;

import dorvotro.CountryHeaderItem;
import dorvotro.ViewRenderer;
import dorvotro.MoreStylesItem;
import dorvotro.DorvoTroItemBinder;

import app.database.DaoOpenHelper;
import app.support2.AppConstants;
import app.models.DorvoTroList;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import network.NetworkStatus;

import com.birbit.android.jobqueue.JobManager;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Two-tab screen. Tab 0 lists the user's tried styles followed by recommendations, and is filled
 * when a DorvoTroList event arrives. Tab 1 lists the user's locally stored styles grouped by
 * country.
 */
public class AllWinesStylesActivity extends AllWinesStylesBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    public static final int DEFAULT_VALUE;

    /**
     * Set from CoreApplication in onCreate; the event handler ignores lists for any other id, and
     * tab 1 queries by it.
     */
    public long userId;

    /**
     * Tab 0's state flipper, where child 1 is loading, 2 is the list and 3 is offline; it is
     * assigned only when tab 0 is instantiated, so onClick and the event handler depend on that
     * having happened.
     */
    public ViewFlipper stateFlipper;

    public ListView myStylesListView;

    public ListView allStylesListView;

    /**
     * Adapter for the tried styles; it stays null until the first DorvoTroList event for this user
     * arrives.
     */
    public DorvoTroAdapter myWineStyles;

    /**
     * Replaced by a new instance on every refreshListAdapter call that finds an adapter; finish
     * clears its section counts.
     */
    public SectionedListAdapter sectionedAdapter;

    public ViewPager viewPager;

    public ViewFlipper myStylesFlipper;

    public ViewFlipper allStylesFlipper;

    /**
     * Not assigned in this class; refreshListAdapter adds the recommendation section only while it
     * is non-null.
     */
    public RecommendedDorvoTroAdapter recommendationsAdapter;

    /**
     * Assigned by both tabs, so it holds the button of whichever tab was instantiated last.
     */
    public Button retryButton;

    /**
     * Read and set inside synchronized(this) in the event handler, so the recommendation call is
     * enqueued at most once per activity instance.
     */
    public boolean recommendationRequested;

    public JobManager jobQueue;

    public SoltatorGoRestInterface restInterface;

    /**
     * Subtitle of the tried section; it stays empty until an event formats it with the counts.
     */
    public String triedStylesText = "";

    /**
     * Subtitle of the recommendation section, filled from a string resource in onCreate.
     */
    public String recommendationText = "";

    /**
     * Each instantiateItem call inflates a fresh flipper and overwrites the activity's view fields
     * for that tab, so those fields always refer to the latest page built.
     */
    public class StylesPagerAdapter extends PagerAdapter {
        public StylesPagerAdapter(AllWinesStylesPageListener pageListener) {
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so a plain identity
            // comparison matches page and key.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            // The activity fields keep referring to the removed flipper until the page is
            // instantiated again.
            viewGroup.removeView((View) obj);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return AllWinesStylesActivity.this.getString(R.string.my_wines_styles);
            }
            return AllWinesStylesActivity.this.getString(R.string.all_wines_styles);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            int defaultValue = AllWinesStylesActivity.DEFAULT_VALUE;
            // Every position other than 1 builds tab 0.
            if (position != 1) {
                AllWinesStylesActivity allWinesStylesActivity = AllWinesStylesActivity.this;
                ViewFlipper previousFlipper = allWinesStylesActivity.myStylesFlipper;
                ViewFlipper viewFlipper = (ViewFlipper) allWinesStylesActivity.getLayoutInflater().inflate(R.layout.all_my_wines_style, viewGroup, false);
                ListView listView = (ListView) viewFlipper.findViewById(R.id.listView);
                allWinesStylesActivity.myStylesListView = listView;
                listView.setNestedScrollingEnabled(true);
                allWinesStylesActivity.retryButton = (Button) viewFlipper.findViewById(R.id.btnRetry);
                allWinesStylesActivity.stateFlipper = (ViewFlipper) viewFlipper.findViewById(R.id.searchWine_flipper);
                // While connected, child 1 is shown during the sync; the DorvoTroList handler
                // below switches it to child 2. While offline, child 3 is shown and the retry
                // button is armed.
                if (NetworkStatus.isConnected()) {
                    allWinesStylesActivity.stateFlipper.setDisplayedChild(1);
                    allWinesStylesActivity.jobQueue.addJobInBackground(new UserDorvoTroSyncJob());
                } else {
                    allWinesStylesActivity.stateFlipper.setDisplayedChild(3);
                    // The retry listener is attached only on the offline path; onClick repeats
                    // this same connectivity check.
                    allWinesStylesActivity.retryButton.setOnClickListener(allWinesStylesActivity);
                }
                allWinesStylesActivity.myStylesListView.setOnItemClickListener(new StyleItemClickListener(allWinesStylesActivity));
                allWinesStylesActivity.myStylesFlipper = viewFlipper;
                // The page is added to the container before it is returned, because the returned
                // object must be the added view for isViewFromObject to match.
                viewGroup.addView(AllWinesStylesActivity.this.myStylesFlipper);
                return AllWinesStylesActivity.this.myStylesFlipper;
            }
            AllWinesStylesActivity allWinesStylesActivity2 = AllWinesStylesActivity.this;
            ViewFlipper previousAllStylesFlipper = allWinesStylesActivity2.allStylesFlipper;
            ViewFlipper viewFlipper2 = (ViewFlipper) allWinesStylesActivity2.getLayoutInflater().inflate(R.layout.change_winelist_new, viewGroup, false);
            viewFlipper2.setDisplayedChild(0);
            allWinesStylesActivity2.allStylesListView = (ListView) viewFlipper2.findViewById(R.id.listviewWineListActivity);
            allWinesStylesActivity2.allStylesListView.setNestedScrollingEnabled(true);
            allWinesStylesActivity2.allStylesListView.setFastScrollEnabled(false);
            ((ViewGroup) viewFlipper2.findViewById(R.id.rlOfflineScreen)).setVisibility(View.GONE);
            Button button = (Button) viewFlipper2.findViewById(R.id.btnRetry);
            allWinesStylesActivity2.retryButton = button;
            // This replaces the button stored by tab 0, but stateFlipper still belongs to tab 0,
            // so a retry here toggles tab 0's state.
            button.setOnClickListener(allWinesStylesActivity2);
            ((ViewFlipper) viewFlipper2.findViewById(R.id.rl_top)).setBackgroundColor(allWinesStylesActivity2.getResources().getColor(android.R.color.transparent));
            viewFlipper2.setDisplayedChild(0);
            // Loads all of this user's stored styles, highest Ratings_count first. Each country
            // list is appended in query order, so the first three in a section are the most rated.
            QueryBuilder<UserDorvoTro> queryBuilder = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
            WhereCondition userCondition = UserDorvoTroDao.Properties.User_id.eq(Long.valueOf(allWinesStylesActivity2.userId));
            WhereCondition[] moreConditions = new WhereCondition[0];
            queryBuilder.where(userCondition, moreConditions);
            queryBuilder.orderDesc(UserDorvoTroDao.Properties.Ratings_count);
            List styles = queryBuilder.list();
            // With no stored styles no adapter is set, and the list stays empty.
            if (!styles.isEmpty()) {
                // Group the user's styles by the display name of their country
                TreeMap treeMap = new TreeMap();
                for (int index = 0; index < styles.size(); index++) {
                    UserDorvoTro userDorvoTro = (UserDorvoTro) styles.get(index);
                    DorvoTro dorvoTro = userDorvoTro.getDorvoTro();
                    String country = dorvoTro != null ? dorvoTro.getCountry() : null;
                    if (country != null) {
                        // Styles without a DorvoTro or a country are dropped. The key is the
                        // localized country name, so sections come out in the String order of
                        // those names. Codes that share a display name end up in one section.
                        String displayCountry = new Locale(CoreApplication.locale.getLanguage(), country).getDisplayCountry(CoreApplication.locale);
                        if (treeMap.containsKey(displayCountry)) {
                            ((List) treeMap.get(displayCountry)).add(userDorvoTro);
                        } else {
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(userDorvoTro);
                            treeMap.put(displayCountry, arrayList);
                        }
                    }
                }
                ArrayList<ViewRenderer> arrayList2 = new ArrayList<>();
                for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                    if (entry.getValue() != null && !((List) entry.getValue()).isEmpty()) {
                        String string = allWinesStylesActivity2.getString(R.string.styles_from_country);
                        // The localized name is upper-cased and put into the styles_from_country
                        // format, for example "France" becomes "FRANCE".
                        String string2 = ((String) entry.getKey()).toUpperCase();
                        // The first style's country code is used by both the header and the more
                        // item. If two codes share a display name, only the first code is used for
                        // that section.
                        DorvoTro dorvoTro2 = ((UserDorvoTro) ((List) entry.getValue()).get(0)).getDorvoTro();
                        if (dorvoTro2 != null) {
                            arrayList2.add(new CountryHeaderItem(allWinesStylesActivity2, String.format(string, string2), dorvoTro2.getCountry()));
                            // At most three styles per country, followed by a "more" item
                            List list = (List) entry.getValue();
                            // Example: a section of 5 styles gives subList(0, 3), three rows and
                            // then a MoreStylesItem; a section of 2 gives both rows and no more
                            // item.
                            List subList = list.subList(0, list.size() > 3 ? 3 : list.size());
                            for (int subIndex = 0; subIndex < subList.size(); subIndex++) {
                                UserDorvoTro userDorvoTro2 = (UserDorvoTro) subList.get(subIndex);
                                arrayList2.add(new DorvoTroItemBinder(allWinesStylesActivity2, userDorvoTro2));
                            }
                            if (((List) entry.getValue()).size() > 3) {
                                arrayList2.add(new MoreStylesItem(allWinesStylesActivity2, dorvoTro2.getCountry()));
                            }
                        }
                    }
                }
                // Rows follow the map's name order, each section being a header, up to three
                // styles and possibly a more item.
                ListItemAdapter listItemAdapter = new ListItemAdapter(allWinesStylesActivity2, arrayList2);
                allWinesStylesActivity2.allStylesListView.setAdapter(listItemAdapter);
            }
            allWinesStylesActivity2.allStylesFlipper = viewFlipper2;
            viewGroup.addView(AllWinesStylesActivity.this.allStylesFlipper);
            return AllWinesStylesActivity.this.allStylesFlipper;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Builds a new sectioned adapter instead of updating the old one, putting the tried section
     * first when both adapters exist. When neither exists it does nothing and the list keeps its
     * current adapter. It needs myStylesListView, which is set when tab 0 is instantiated.
     */
    public final void refreshListAdapter() {
        DorvoTroAdapter dorvoTroAdapter = this.myWineStyles;
        if (dorvoTroAdapter != null && this.recommendationsAdapter != null) {
            SectionedListAdapter sectionedListAdapter = new SectionedListAdapter(this);
            this.sectionedAdapter = sectionedListAdapter;
            sectionedListAdapter.headerLayoutResId = R.layout.spacingheader_dorvotro;
            sectionedListAdapter.sourceScreen = "RankActivity";
            sectionedListAdapter.addSection(getResources().getString(R.string.my_wines_styles_header), this.triedStylesText, this.myWineStyles);
            this.sectionedAdapter.addSection(getResources().getString(R.string.my_wines_styles_header_recommendation), this.recommendationText, this.recommendationsAdapter);
            this.myStylesListView.setAdapter(this.sectionedAdapter);
        } else if (dorvoTroAdapter != null) {
            SectionedListAdapter sectionedListAdapter2 = new SectionedListAdapter(this);
            this.sectionedAdapter = sectionedListAdapter2;
            sectionedListAdapter2.headerLayoutResId = R.layout.spacingheader_dorvotro;
            sectionedListAdapter2.sourceScreen = "RankActivity";
            sectionedListAdapter2.addSection(getResources().getString(R.string.my_wines_styles_header), this.triedStylesText, this.myWineStyles);
            this.myStylesListView.setAdapter(this.sectionedAdapter);
        } else if (this.recommendationsAdapter != null) {
            SectionedListAdapter sectionedListAdapter3 = new SectionedListAdapter(this);
            this.sectionedAdapter = sectionedListAdapter3;
            sectionedListAdapter3.headerLayoutResId = R.layout.spacingheader_dorvotro;
            sectionedListAdapter3.sourceScreen = "RankActivity";
            sectionedListAdapter3.addSection(getResources().getString(R.string.my_wines_styles_header_recommendation), this.recommendationText, this.recommendationsAdapter);
            this.myStylesListView.setAdapter(this.sectionedAdapter);
        }
    }

    @Override
    public void finish() {
        // Any exception from clearing the section counts is logged, so the activity still
        // finishes.
        SectionedListAdapter sectionedListAdapter = this.sectionedAdapter;
        if (sectionedListAdapter != null) {
            try {
                sectionedListAdapter.sectionCounts.clear();
            } catch (Exception e2) {
                Log.e(SectionedListAdapter.TAG, "Exception: ", e2);
            }
        }
        super.finish();
        String appConstant = AppConstants.value;
        // Replaces the default exit animation with a slide that enters from the left and leaves to
        // the right.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Override
    public void onClick(View view) {
        // Only the retry button is handled; clicks on other views do nothing.
        if (view.getId() == R.id.btnRetry) {
            if (NetworkStatus.isConnected()) {
                // Online, this shows the loading child and queues another sync job; offline, it
                // shows the offline child again.
                this.stateFlipper.setDisplayedChild(1);
                this.jobQueue.addJobInBackground(new UserDorvoTroSyncJob());
                return;
            }
            this.stateFlipper.setDisplayedChild(3);
            this.retryButton.setOnClickListener(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        app.analytics2.AnalyticsTracker.getInstance2().trackScreen("Android - My Wines - Search");
        setContentView(R.layout.all_wine_styles);
        setSupportActionBar((Toolbar) findViewById(R.id.tabanim_toolbar));
        // userId and recommendationText are set before the pager gets its adapter, because the
        // page builders and event handler read them.
        this.userId = CoreApplication.getUserId();
        this.recommendationText = getString(R.string.based_experience);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new AllWinesStylesPageListener(this));
        this.viewPager.setAdapter(new StylesPagerAdapter(null));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates the tabs from getPageTitle, so the custom tab views can only
        // be applied after this call.
        tabLayout.setupWithViewPager(this.viewPager);
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        if (firstTab != null) {
            firstTab.setCustomView(R.layout.search_tab);
            firstTab.select();
        }
        TabLayout.Tab secondTab = tabLayout.getTabAt(1);
        if (secondTab != null) {
            secondTab.setCustomView(R.layout.search_tab);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DorvoTroList dorvoTroList) {
        List<UserDorvoTro> list;
        if (dorvoTroList.userId == this.userId) {
            List<UserDorvoTro> list2 = dorvoTroList.styles;
            // A null style list is treated as empty, so the tried count becomes 0.
            if (list2 == null) {
                list = new ArrayList<>();
            } else {
                list = list2;
            }
            // The first number is the tried-style count and the second is the number of rows in
            // the local DorvoTro table, for example 12 and 300.
            this.triedStylesText = String.format(getString(R.string.you_have_tried_of_wine_styles), Integer.valueOf(list.size()), Long.valueOf(DaoOpenHelper.getDorvoTroDao().count()));
            // Both stateFlipper and myStylesListView come from tab 0's page, so an event that
            // arrives before that page is built cannot be shown.
            this.stateFlipper.setDisplayedChild(2);
            this.myWineStyles = new DorvoTroAdapter(getApplicationContext().getApplicationContext(), list);
            refreshListAdapter();
            // Scrolls back to the first row after the adapter has been replaced.
            this.myStylesListView.setSelectionFromTop(0, 0);
            // Recommendations are requested only once
            synchronized (this) {
                // The flag is set before the call is enqueued. A later event, such as one from a
                // retry sync, only rebuilds the tried section.
                if (!this.recommendationRequested) {
                    this.recommendationRequested = true;
                    this.restInterface.getUsersWineStylesRecommendation(this.userId).enqueue(new DorvoTroIdsCallback(this));
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves every editor action to the default handling.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up/home finishes with the custom exit animation; other items go to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    public void handleJsonResponse(JSONObject jSONObject, boolean z) {
    }
}
