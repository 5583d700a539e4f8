/*
 * Shows one winery's details. It works out which winery to show from a deep-link path or an intent
 * extra, binds any copy already in the local greenDAO database at once, and refreshes it through a
 * Retrofit call whose response is saved and bound again. A ViewFlipper switches between the
 * loading view (child 0), the content view (child 1) and the error view (child 2). A ViewPager
 * with a nested FragmentPagerAdapter holds red, white and other wine-list fragments plus an
 * optional map page, and the tab buttons choose the page through selectedWineType. EventBus
 * handlers on the main thread rebind the wine lists when a matching winery reference arrives, and
 * merge merchant prices into a shared map before refreshing the list adapters.
 */
package com.soltator.activities;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.fragmentactivities.GoogleMapFragment;
import com.soltator.fragments.WineryListFragment;
import com.soltator.jobqueue.FetchWineryWinesJob;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.views.ViewUtils;

import app.listeners.BaseWineryDetailsActivity;
import listeners.PageChangeListener;
import app.listeners.WineryRetryClickListener;
import listeners.WinerySaver;

import app.database.DaoOpenHelper;
import app.analytics2.AnalyticsTracker;
import app.support2.RemoteConfigManager;
import app.models.ReferenceId;
import app.models.VintageAvailabilityMap;

import network.NetworkStatus;
import locale.LocaleProvider;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class WineryDetailsActivity extends BaseWineryDetailsActivity implements View.OnClickListener {

    public ViewFlipper viewFlipper;
    public ViewPager viewPager;
    public TextView avgRatingView;
    public TextView wineryNameView;
    public TextView regionCountryView;
    public TextView wineCountView;
    public TextView winemakerView;
    public TextView totalRatingView;
    public TextView redWinesButton;
    public TextView whiteWinesButton;
    public TextView otherWinesButton;
    public TextView mapButton;
    public GoogleMapFragment mapFragment;
    public ImageView countryIconView;
    public WineryPagerAdapter pagerAdapter;
    public WineryListFragment redWinesFragment;
    public WineryListFragment whiteWinesFragment;
    public WineryListFragment otherWinesFragment;
    /**
     * Starting tab value, which selects the red wines tab and page 0.
     */
    public static final int DEFAULT_VALUE = 0;
    public Winery winery;
    public long wineryId;
    /**
     * 0 is red, 1 is white, 2 is other and 3 is the map; each value is also the ViewPager page
     * index used in updateWineTypeTabs.
     */
    public int selectedWineType = DEFAULT_VALUE;
    /**
     * Filled from VintageAvailabilityMap events through putAll, so a later event overwrites an
     * earlier entry that has the same key.
     */
    public Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices = new HashMap<>();
    /**
     * Last list loaded by bindWinery; it stays null until the first bind, and the adapter checks
     * for that before passing it to new fragments.
     */
    public List<Wine> wines;
    public final Set<Long> wineIds = new HashSet<>();
    /**
     * Price events whose market is not in this set are ignored by the VintageAvailabilityMap
     * handler.
     */
    public final Set<String> seoNames = new HashSet<>();
    /**
     * Set when the winery segment of the path is not a number; while it is non-null, both the
     * database lookup and the REST call use it instead of wineryId.
     */
    public String wellSeoName;

    public TextView errorMessageView;
    public TextView tryAgainView;

    /**
     * Resolves wineryId or wellSeoName from the intent data, then loads the winery row. For
     * example, "/wineries/123" gives wineryId 123, and "/wineries/some-name/vintages/x" gives
     * wellSeoName "some-name".
     */
    public final void init() {
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();

            Pattern p;
            // Any path containing "vintages" uses the two-group pattern, but only group 1 is read.
            // With the one-group pattern, "/wineries/12/extra" yields "12/extra", which fails to
            // parse and so becomes a seo name.
            if (uri.getPath().contains("vintages")) {
                p = Pattern.compile("/wineries/(.*)/vintages/(.*)");
            } else {
                p = Pattern.compile("/wineries/(.*)");
            }

            Matcher m = p.matcher(uri.getPath());
            // When the path does not match, both fields keep their previous values and the intent
            // extra below is used instead.
            if (m.matches()) {
                String id = m.group(1);
                try {
                    wineryId = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    // A non-numeric id is kept as a seo name, and wineryId keeps whatever value it
                    // had before.
                    wellSeoName = id;
                }
            }
        }

        if (wellSeoName != null) {
            // Look up the winery by its seo name, at most one row
            QueryBuilder queryBuilder = DaoOpenHelper.getWineryDao().queryBuilder();
            WhereCondition condition = WineryDao.Properties.Seo_name.eq(wellSeoName);
            queryBuilder.where(condition);
            queryBuilder.limit(1);
            // unique() returns null when no stored row has this seo name; wineryId is updated only
            // when a row is found.
            winery = (Winery) queryBuilder.unique();
            if (winery != null) {
                wineryId = winery.getId();
            }
        } else {
            // Zero means the path gave no numeric id, so the "winery_id" extra is used, which also
            // defaults to 0.
            if (wineryId == 0) {
                wineryId = getIntent().getLongExtra("winery_id", 0);
            }
            winery = DaoOpenHelper.getWineryDao().loadDeep(wineryId);
        }
        // getCount depends on winery, so the adapter must be told whenever winery may have
        // changed.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        if (winery != null) {
            updateWineTypeTabs(false);
        }
        init();
        loadWinery();
        super.onResume();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean fromCache) {
    }

    /**
     * Shows the loading view, starts the async request, then binds any cached winery right away.
     * hadWinery is captured before the call, so the response handler does the first-time tab
     * update, tracking and wine fetch job only when nothing was cached.
     */
    public final void loadWinery() {
        boolean hadWinery = winery != null;
        // Child 0 is the loading view; bindWinery moves to child 1 only when the winery has wines.
        viewFlipper.setDisplayedChild(0);
        Call<WineryBackend> call;
        if (wellSeoName == null) {
            call = goRestApi.getWineryDetails(wineryId);
        } else {
            call = goRestApi.getWineryDetailsFromSeo(wellSeoName);
        }

        Callback<WineryBackend> callback = new Callback<WineryBackend>() {
            @Override public void onResponse(Call<WineryBackend> call, Response<WineryBackend> response) {
                if (response.isSuccessful()) {
                    WineryBackend wineryBackend = response.body();
                    // The response is saved before the DAO load below, so load(wineryId) reads the
                    // fresh row. The server's id and seo name replace the local ones, so a link
                    // that used a seo name ends up with a numeric id.
                    WinerySaver.saveWinery(wineryBackend);
                    wineryId = wineryBackend.getId();
                    wellSeoName = wineryBackend.getSeo_name();
                    winery = DaoOpenHelper.getWineryDao().load(wineryId);
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    bindWinery();
                    // When a cached winery existed, tracking and the fetch job already ran in the
                    // block after enqueue, so they are skipped here.
                    if (!hadWinery) {
                        updateWineTypeTabs(false);
                        trackWineryView(winery);
                        CoreApplication.jobManager.addJobInBackground(new FetchWineryWinesJob(wineryId, true));
                    }
                } else {
                    // Both an unsuccessful HTTP status and a transport failure show the error
                    // view.
                    showErrorState(WineryDetailsActivity.this);
                }
            }

            @Override public void onFailure(Call<WineryBackend> call, Throwable t) {
                showErrorState(WineryDetailsActivity.this);
            }
        };

        call.enqueue(callback);

        // Runs right after enqueue and before any response arrives, so cached data appears at once
        // while the request is still running.
        if (winery != null) {
            bindWinery();
            trackWineryView(winery);
            CoreApplication.jobManager.addJobInBackground(new FetchWineryWinesJob(wineryId, true));
        }
    }

    /**
     * Builds a view action from the winery name and a web URL based on its seo name, and starts it
     * with Firebase user actions. The action is stored in RemoteConfigManager.indexAction so that
     * onStop can end it.
     */
    public final void trackWineryView(Winery winery) {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        Context context = getBaseContext();
        String name = winery.getName();
        String url = "https://www.winery-guide.example/wineries/" + winery.getSeo_name();
        remoteConfigManager.indexAction = Actions.newView(name, url);
        FirebaseUserActions.getInstance(context).start(remoteConfigManager.indexAction);
    }

    /**
     * Resets all four tabs to the inactive icon and colour, then marks only the selected one. The
     * onCreate flag keeps the pager from being moved during setup; a selectedWineType outside 0 to
     * 3 leaves every tab inactive.
     */
    public final void updateWineTypeTabs(boolean onCreate) {
        redWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, com.soltator.views.R.drawable.winetype_red), null, null);
        whiteWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, com.soltator.views.R.drawable.winetype_white), null, null);
        otherWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, com.soltator.views.R.drawable.winetype_other), null, null);
        mapButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.winery_pin), null, null);
        redWinesButton.setTextColor(ContextCompat.getColor(this, R.color.smoke_backdrop));
        whiteWinesButton.setTextColor(ContextCompat.getColor(this, R.color.smoke_backdrop));
        otherWinesButton.setTextColor(ContextCompat.getColor(this, R.color.smoke_backdrop));
        mapButton.setTextColor(ContextCompat.getColor(this, R.color.smoke_backdrop));
        switch (selectedWineType) {
            case 0:
                redWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, com.soltator.views.R.drawable.winetype_red_active), null, null);
                redWinesButton.setTextColor(ContextCompat.getColor(this, R.color.smoke));
                if (!onCreate && pagerAdapter != null) {
                    viewPager.setCurrentItem(0, true);
                }
                break;
            case 1:
                whiteWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, com.soltator.views.R.drawable.winetype_white_active), null, null);
                whiteWinesButton.setTextColor(ContextCompat.getColor(this, R.color.smoke));
                if (!onCreate && pagerAdapter != null) {
                    viewPager.setCurrentItem(1, true);
                }
                break;
            case 2:
                otherWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, com.soltator.views.R.drawable.winetype_other_active), null, null);
                otherWinesButton.setTextColor(ContextCompat.getColor(this, R.color.smoke));
                if (!onCreate && pagerAdapter != null) {
                    viewPager.setCurrentItem(2, true);
                }
                break;
            case 3:
                mapButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.winery_pin_active), null, null);
                mapButton.setTextColor(ContextCompat.getColor(this, R.color.smoke));
                if (!onCreate && pagerAdapter != null) {
                    viewPager.setCurrentItem(3, true);
                }
        }
    }

    /**
     * Loads all wines for wineryId, moves one year-less vintage per wine into the list fragments,
     * then fills the header from this.winery. All header work happens only when the list is not
     * empty; with no wines, the flipper stays on whatever child it was showing.
     */
    public void bindWinery() {
        // All wines of this winery
        QueryBuilder<Wine> queryBuilder = DaoOpenHelper.getWineDao().queryBuilder();
        WhereCondition condition = WineDao.Properties.Winery_id.eq(wineryId);
        queryBuilder.where(condition);
        List<Wine> wines = queryBuilder.list();
        this.wines = wines;

        if (!wines.isEmpty()) {
            for (Wine wine : wines) {
                // Drops the cached to-many list, so getVintageList reads it again from the
                // database and the removal below only changes this fresh list.
                wine.resetVintageList();
                List<Vintage> vintages = wine.getVintageList();

                // The first vintage without a year is taken out of the list and handed to the fragments
                int index = -1;
                // Only the first empty year is taken. For example, years "2015", "", "2016" give
                // index 1, and "2016" stays in the list.
                for (int i = 0; i < vintages.size(); i++) {
                    if (TextUtils.isEmpty(vintages.get(i).getYear())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    long wineId = wine.getId();
                    Vintage vintage = vintages.remove(index);
                    // Each existing fragment gets the same Vintage instance; fragments the adapter
                    // has not created yet receive nothing.
                    if (redWinesFragment != null) {
                        redWinesFragment.addUVVintage(wineId, vintage);
                    }

                    if (whiteWinesFragment != null) {
                        whiteWinesFragment.addUVVintage(wineId, vintage);
                    }

                    if (otherWinesFragment != null) {
                        otherWinesFragment.addUVVintage(wineId, vintage);
                    }
                }
            }
            final Winery winery = this.winery;

            viewFlipper.setDisplayedChild(1);
            wineryNameView.setText(winery.getName());
            String region = null;
            String country = null;
            if (winery.getLocal_region() != null) {
                region = winery.getLocal_region().getName();
            }

            if (winery.getLocal_region() != null) {
                country = winery.getLocal_region().getCountry();
            }

            // When the local region has no country, the country from the winery's address JSON is
            // used if it is not empty.
            if (TextUtils.isEmpty(country)) {
                if (winery.getAddress() != null) {
                    if (!TextUtils.isEmpty(new app.converters.AddressConverter().fromJson(winery.getAddress()).country)) {
                        country = new app.converters.AddressConverter().fromJson(winery.getAddress()).country;
                    }
                }
            }

            if (country != null) {
                // The country code is turned into a display name through Locale. For example,
                // region "Bordeaux" with display name "France" becomes "Bordeaux, France", and
                // with no region the text is just "France".
                String displayCountry = new Locale(LocaleProvider.getInstance().getLanguageCode(), country).getDisplayCountry();
                if (!TextUtils.isEmpty(region)) {
                    if (!TextUtils.isEmpty(displayCountry)) {
                        region = region + ", " + displayCountry;
                    }
                } else {
                    region = displayCountry;
                }
            }

            if (TextUtils.isEmpty(country)) {
                countryIconView.setVisibility(View.GONE);
            } else {
                countryIconView.setVisibility(View.VISIBLE);
                countryIconView.setImageDrawable(ViewUtils.getCountryFlagDrawable(getApplicationContext(), country));
            }
            if (!TextUtils.isEmpty(region)) {
                regionCountryView.setVisibility(View.VISIBLE);
                regionCountryView.setText(region);
            } else {
                regionCountryView.setVisibility(View.GONE);
            }

            // A winemaker that is empty or starts with "null" is hidden, and the wine count view
            // is anchored below the region row so no gap is left.
            if ((TextUtils.isEmpty(winery.getWinemaker())) || winery.getWinemaker().startsWith("null")) {
                winemakerView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wineCountView.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, R.id.llForRegionCountry);
                wineCountView.setLayoutParams(lp);
            } else {
                winemakerView.setText(String.format(getString(R.string.winemaker_space), winery.getWinemaker()));
            }

            if (winery.getWineryStatistics() != null && winery.getWineryStatistics().getWines_count() > 0) {
                // The count is passed both as the plural quantity and as the format argument.
                String wineCount = getResources().getQuantityString(R.plurals.wine_plural, winery.getWineryStatistics().getWines_count(), winery.getWineryStatistics().getWines_count());
                wineCountView.setText(wineCount);
            } else {
                wineCountView.setText("");
            }

            if (winery.getWineryStatistics() != null && winery.getWineryStatistics().getRatings_average() != 0) {
                avgRatingView.setText(String.valueOf(winery.getWineryStatistics().getRatings_average()));
            } else {
                avgRatingView.setText("");
            }
            if (winery.getWineryStatistics() != null && winery.getWineryStatistics().getRatings_count() != 0) {
                // A count of 1 is shown as the raw "1"; larger counts go through an English-locale
                // formatter, so 12345 is shown as "12,345".
                if ("1".equalsIgnoreCase(String.valueOf(winery.getWineryStatistics().getRatings_count()))) {
                    totalRatingView.setText(getResources().getQuantityString(R.plurals.ratings_plural, Integer.parseInt(String.valueOf(winery.getWineryStatistics().getRatings_count())),
                            String.valueOf(winery.getWineryStatistics().getRatings_count())));
                } else {
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
                    formatter.getDecimalFormatSymbols().setGroupingSeparator(',');
                    String formattedCount = formatter.format(Integer.parseInt(String.valueOf(winery.getWineryStatistics().getRatings_count())));
                    totalRatingView.setText(getResources().getQuantityString(R.plurals.ratings_plural, Integer.parseInt(String.valueOf(winery.getWineryStatistics().getRatings_count())),
                            formattedCount));
                }
            } else {
                totalRatingView.setText("");
            }
            // Same test as getCount: missing coordinates, or both equal to zero, hide the map tab
            // and leave three pages.
            if (winery.getLatitude() == null || winery.getLongitude() == null || (winery.getLatitude() == 0 && winery.getLongitude() == 0)) {
                mapButton.setVisibility(View.GONE);
            } else {
                mapButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRedWines) {
            selectedWineType = 0;
            updateWineTypeTabs(false);
        } else if (v.getId() == R.id.btnWhiteWines) {
            selectedWineType = 1;
            updateWineTypeTabs(false);
        } else if (v.getId() == R.id.btnOtherWines) {
            selectedWineType = 2;
            updateWineTypeTabs(false);
        } else if (v.getId() == R.id.btnLocationOnMap) {
            selectedWineType = 3;
            updateWineTypeTabs(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance2().trackScreen("Android - Wine Page - Winery Details");

        setContentView(R.layout.winery_detail_layout);
        viewFlipper = (ViewFlipper) findViewById(R.id.winery_details_viewflipper);
        viewFlipper.requestTransparentRegion(viewFlipper);
        errorMessageView = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) findViewById(R.id.txtTryAgain);
        Button retryView = (Button) findViewById(R.id.btnRetry);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        pagerAdapter = new WineryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        wineryNameView = (TextView) findViewById(R.id.winery_name_textView);
        regionCountryView = (TextView) findViewById(R.id.regionCountry_txt);
        wineCountView = (TextView) findViewById(R.id.wineryWineCount);
        winemakerView = (TextView) findViewById(R.id.wineryWineMaker);
        avgRatingView = (TextView) findViewById(R.id.avg_rating);
        totalRatingView = (TextView) findViewById(R.id.total_rating);
        countryIconView = (ImageView) findViewById(R.id.country_icon_imageview);
        redWinesButton = (TextView) findViewById(R.id.btnRedWines);
        whiteWinesButton = (TextView) findViewById(R.id.btnWhiteWines);
        otherWinesButton = (TextView) findViewById(R.id.btnOtherWines);
        mapButton = (TextView) findViewById(R.id.btnLocationOnMap);

        mapButton.setVisibility(View.VISIBLE);
        mapButton.setOnClickListener(this);

        redWinesButton.setOnClickListener(this);
        whiteWinesButton.setOnClickListener(this);
        otherWinesButton.setOnClickListener(this);
        updateWineTypeTabs(true);
        retryView.setOnClickListener(new WineryRetryClickListener(this));
        // Opening from the map selects tab 3 through onClick before init has loaded the winery.
        if (getIntent().getBooleanExtra("arg_from_map", false)) {
            mapButton.performClick();
        }
        init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    /**
     * Static helper shared with the request callbacks. It shows child 2, and its message depends
     * on NetworkStatus.isOnline: a connectivity title and description when online, a no-internet
     * message when offline.
     */
    public static void showErrorState(WineryDetailsActivity wineryDetailsActivity) {
        wineryDetailsActivity.viewFlipper.setDisplayedChild(2);
        if (NetworkStatus.isOnline()) {
            wineryDetailsActivity.errorMessageView.setText(wineryDetailsActivity.getResources().getString(R.string.networkconnectivity_title));
            wineryDetailsActivity.tryAgainView.setText(wineryDetailsActivity.getResources().getString(R.string.networkconnectivity_desc));
        } else {
            wineryDetailsActivity.errorMessageView.setText(wineryDetailsActivity.getResources().getString(R.string.no_internet_connection));
            wineryDetailsActivity.tryAgainView.setText(wineryDetailsActivity.getResources().getString(R.string.try_again_when_you_are_online));
        }
    }

    @Override
    public void onDestroy() {
        if (redWinesFragment != null) {
            redWinesFragment.clearCache();
        }
        if (whiteWinesFragment != null) {
            whiteWinesFragment.clearCache();
        }
        if (otherWinesFragment != null) {
            otherWinesFragment.clearCache();
        }

        super.onDestroy();
    }

    /**
     * Creates fragments lazily and keeps them in activity fields, so bindWinery and the event
     * handlers can reach them. Page 0 uses newInstance(1), page 1 uses newInstance(2) and page 2
     * uses newInstance(0).
     */
    public class WineryPagerAdapter extends FragmentPagerAdapter {

        public WineryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    if (whiteWinesFragment == null) {
                        whiteWinesFragment = WineryListFragment.newInstance(2, winery);
                        if (wines != null) {
                            whiteWinesFragment.setWines(wines);
                        }
                    }
                    return whiteWinesFragment;
                case 2:
                    if (otherWinesFragment == null) {
                        otherWinesFragment = WineryListFragment.newInstance(0, winery);
                        if (wines != null) {
                            otherWinesFragment.setWines(wines);
                        }
                    }
                    return otherWinesFragment;
                case 3:
                    if (mapFragment == null) {
                        mapFragment = new GoogleMapFragment();
                    }
                    // The map page gets a new Place holding the winery's current coordinates on
                    // every getItem call for page 3.
                    Place place = new Place();
                    place.setLat(winery.getLatitude());
                    place.setLng(winery.getLongitude());
                    mapFragment.place = place;

                    return mapFragment;
                case 0:
                default:
                    if (redWinesFragment == null) {
                        redWinesFragment = WineryListFragment.newInstance(1, winery);
                        if (wines != null) {
                            redWinesFragment.setWines(wines);
                        }
                    }
                    return redWinesFragment;
            }
        }

        @Override
        public int getCount() {
            if (winery == null) {
                return 0;
            } else if (winery.getLatitude() == null || winery.getLongitude() == null || (winery.getLatitude() == 0 && winery.getLongitude() == 0)) {
                return 3;
            } else {
                return 4;
            }
        }
    }

    @Override
    public void onStop() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        Context context = getBaseContext();
        if (remoteConfigManager.indexAction != null) {
            FirebaseUserActions.getInstance(context).end(remoteConfigManager.indexAction);
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReferenceId referenceId) {
        // Handles only events for this winery. It rebinds, then pushes the newly loaded list into
        // each fragment that already exists.
        if (referenceId.reference == wineryId) {
            bindWinery();
            if (wines != null) {
                if (redWinesFragment != null) {
                    redWinesFragment.setWines(wines);
                }
                if (whiteWinesFragment != null) {
                    whiteWinesFragment.setWines(wines);
                }
                if (otherWinesFragment != null) {
                    otherWinesFragment.setWines(wines);
                }
            }
        }
    }

    // Event Bus Callback
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageAvailabilityMap event) {
        // Merges prices only for accepted markets, then redraws each list whose adapter already
        // exists.
        if (seoNames.contains(event.market)) {
            merchantPrices.putAll(event.availabilityByVintage);
            if (redWinesFragment != null && redWinesFragment.adapter != null) {
                redWinesFragment.adapter.notifyDataSetChanged();
            }
            if (whiteWinesFragment != null && whiteWinesFragment.adapter != null) {
                whiteWinesFragment.adapter.notifyDataSetChanged();
            }
            if (otherWinesFragment != null && otherWinesFragment.adapter != null) {
                otherWinesFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        long userId = CoreApplication.getUserId();
        if (userId <= 0) {
            finish();
            Intent homeActivity = new Intent(WineryDetailsActivity.this, SplashActivity.class);
            super.startActivity(homeActivity);
        } else {
            super.startActivity(intent);
        }
    }

    /**
     * Finishes after any shared-element transition; the slide animation is applied only when the
     * "with_animation" extra is true.
     */
    public final void closeWithAnimation() {
        supportFinishAfterTransition();
        if (getIntent().getBooleanExtra("with_animation", false)) {
            overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithAnimation();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up button closes the screen the same way as back.
        if (itemId == android.R.id.home) {
            closeWithAnimation();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
