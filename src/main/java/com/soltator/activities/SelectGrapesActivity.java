/*
 * Lets the user pick grapes from two tabs, a popular list and a full list, filtered by a search
 * box, and returns the chosen ids as a long array under "grapes_list". onCreate wires the views
 * and calls fetchGrapesIfEmpty. That method either loads from the local grape table at once or,
 * when the table is empty, downloads grapes on a background task, stores them with saveGrapes,
 * reloads them and shows the tabs. The view flipper shows child 0 while loading, child 1 for the
 * tabs and child 2 for errors. Fragments read the filtered lists through getFilteredGrapes and ask
 * isGrapeChecked. Clicks toggle selectedIds and post a RefreshEvent, while search changes refilter
 * and post a ReloadEvent.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.feed.GrapeAdapter;
import app.database.DaoOpenHelper;
import app.listeners.SelectGrapesAnimatorListener;
import app.listeners.SelectGrapesClickListener;
import network.NetworkStatus;

import org.greenrobot.greendao.query.QueryBuilder;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import retrofit2.Response;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.fragments.GrapeFragment;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.ViewUtils;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import soltator.web.app.R;

public class SelectGrapesActivity extends BaseFragmentActivity implements
        GrapeAdapter.GrapeSelectionListener {
    public static final Interpolator animationInterpolator = new FastOutSlowInInterpolator();
    public ViewPager pager;
    public TabLayout tabLayout;
    public ViewFlipper viewFlipper;
    /**
     * Ids of the checked grapes, seeded from the intent in loadGrapes and returned by
     * finishWithSelection.
     */
    public ArrayList<Long> selectedIds = new ArrayList<>();
    public FloatingActionButton checkFab;
    public Button retryButton;
    public TextView tryAgainText;
    public TextView errorMessage;
    public List<Grape> popularGrapes;
    public List<Grape> allGrapes;
    /**
     * These two list objects are cleared and refilled in place rather than replaced, so a holder
     * of a reference obtained from getFilteredGrapes sees every new filter result.
     */
    public ArrayList<Grape> popularFiltered = new ArrayList<>();
    public ArrayList<Grape> allFiltered = new ArrayList<>();

    /**
     * A null or empty array does nothing. For each grape, an existing row is loaded and only its
     * name and detailed-info flag are overwritten, so other stored columns such as the wine count
     * keep their values. A new row gets just the id, name and flag.
     */
    public static void saveGrapes(SelectGrapesActivity activity, Grape[] dlResponse) {
        if (dlResponse != null && dlResponse.length > 0) {
            for (Grape grape : dlResponse) {
                // first check if the grape already exist and update it
                Grape dbGrape = DaoOpenHelper.getGrapeDao().load(grape.getId());

                if (dbGrape == null) {
                    dbGrape = new Grape();
                    dbGrape.setId(grape.getId());
                }

                dbGrape.setHas_detailed_info(grape.getHas_detailed_info());
                dbGrape.setName(grape.getName());

                DaoOpenHelper.getGrapeDao().insertOrReplace(dbGrape);
            }
        }
    }

    @Override
    public ArrayList<Grape> getFilteredGrapes(GrapeFragment.GrapeListType type) {
        switch (type) {
            case POPULAR:
                return popularFiltered;
            case ALL:
                return allFiltered;
        }

        return null;
    }

    /**
     * Builds one page per GrapeListType constant in declaration order, so tab 0 is POPULAR and tab
     * 1 is ALL.
     */
    public class GrapePagerAdapter extends FragmentPagerAdapter {

        public GrapePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // The fragment learns which list to show from the enum stored under "BUNDLE_KEY_TYPE".
            switch (GrapeFragment.GrapeListType.values()[position]) {
                case POPULAR:
                    GrapeFragment.GrapeListType popular = GrapeFragment.GrapeListType.POPULAR;

                    GrapeFragment popularGrapesFragment = new GrapeFragment();
                    Bundle popularBundle = new Bundle();
                    popularBundle.putSerializable("BUNDLE_KEY_TYPE", popular);
                    popularGrapesFragment.setArguments(popularBundle);
                    return popularGrapesFragment;

                case ALL:
                    GrapeFragment.GrapeListType all = GrapeFragment.GrapeListType.ALL;

                    GrapeFragment allGrapesFragment = new GrapeFragment();
                    Bundle allBundle = new Bundle();
                    allBundle.putSerializable("BUNDLE_KEY_TYPE", all);
                    allGrapesFragment.setArguments(allBundle);
                    return allGrapesFragment;

                default:
                    throw new IllegalArgumentException("position " + position + " not handled");
            }
        }

        @Override
        public int getCount() {
            return GrapeFragment.GrapeListType.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (GrapeFragment.GrapeListType.values()[position]) {
                case POPULAR:
                    return getString(R.string.popular_grapes);
                case ALL:
                    return getString(R.string.all_grapes);
                default:
                    return null;
            }
        }
    }

    /**
     * A null or empty query keeps every grape. Otherwise the match is a case-insensitive substring
     * test in the English locale, so "PINOT" matches "Pinot Noir". Both filtered lists are cleared
     * even when their source is still null.
     */
    public void filterGrapes(String query) {
        popularFiltered.clear();

        if (popularGrapes != null) {
            for (Grape grape : popularGrapes) {
                if (query == null ||
                        query.isEmpty() ||
                        grape.getName().toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))) {
                    popularFiltered.add(grape);
                }
            }
        }

        allFiltered.clear();

        if (allGrapes != null) {
            for (Grape grape : allGrapes) {
                if (query == null ||
                        query.isEmpty() ||
                        grape.getName().toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))) {
                    allFiltered.add(grape);
                }
            }
        }
    }

    public final void loadGrapes() {
        // The popular list is the 40 grapes with the highest wine count.
        QueryBuilder<Grape> query = DaoOpenHelper.getGrapeDao().queryBuilder();
        query.orderDesc(GrapeDao.Properties.Wines_count);
        query.limit(40);
        popularGrapes = query.list();

        QueryBuilder<Grape> query2 = DaoOpenHelper.getGrapeDao().queryBuilder();
        // The full list comes back already ordered by name from the database.
        query2.orderAsc(GrapeDao.Properties.Name);
        allGrapes = query2.list();

        final Collator collator = Collator.getInstance(Locale.ENGLISH);

        if (popularGrapes != null) {
            // This re-sorts the popular 40 alphabetically with an English collator, so the tab
            // lists the most-used grapes by name rather than by count.
            Collections.sort(popularGrapes, new Comparator() {
                @Override
                public int compare(Object obj, Object obj2) {
                    Grape r0 = (Grape) obj;
                    Grape r1 = (Grape) obj2;
                    return collator.compare(r0.getName(), r1.getName());
                }
            });
        }

        // Preselects the ids passed in by the caller, keeping only those that match a stored
        // grape. An id that appears twice in the array is added twice.
        if (getIntent().hasExtra("grapes_list")) {
            long[] ids = getIntent().getLongArrayExtra("grapes_list");

            for (Grape grape : allGrapes) {
                for (long id : ids) {
                    if (id == grape.getId()) {
                        selectedIds.add(grape.getId());
                    }
                }
            }
        }
    }

    public final void finishWithSelection() {
        if (selectedIds != null) {
            Intent intent = new Intent();
            // This copies the boxed Long ids into the primitive long[] that the result intent
            // carries.
            long[] ids = new long[selectedIds.size()];
            int idx = 0;
            for (long id : selectedIds) {
                ids[idx] = id;
                idx++;
            }

            intent.putExtra("grapes_list", ids);
            intent.putExtra("grapes_list", ids);

            setResult(RESULT_OK, intent);
        }

        // Finishes with any shared-element return transition; the result was set just before.
        supportFinishAfterTransition();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean isCacheResult) {
    }

    public final void showGrapeTabs() {
        // This switches to the tab child even if allGrapes is still null, in which case no adapter
        // is attached.
        viewFlipper.setDisplayedChild(1);

        if (allGrapes != null) {
            pager.setAdapter(new GrapePagerAdapter(getSupportFragmentManager()));
            // setupWithViewPager creates one tab per page from getCount, so tabs 0 and 1 exist for
            // the custom views below.
            tabLayout.setupWithViewPager(pager);

            tabLayout.getTabAt(0).setCustomView(R.layout.search_tab);
            tabLayout.getTabAt(1).setCustomView(R.layout.search_tab);

            // A null query fills both filtered lists with every loaded grape.
            filterGrapes(null);
        }
    }

    public final void fetchGrapesIfEmpty() {
        // An empty grape table triggers a download; otherwise the local data is shown at once.
        if (DaoOpenHelper.getGrapeDao().count() == 0) {
            viewFlipper.setDisplayedChild(0);

            if (NetworkStatus.isOnline()) {
                new AsyncTask<Void, Void, Void>() {
                    private boolean failed;

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Response response = SoltatorSession
                                    .getInstance().getRestInterface().getAllGrapes().execute();

                            if (response.isSuccessful()) {
                                saveGrapes(SelectGrapesActivity.this, (Grape[]) response.body());
                                loadGrapes();
                            }
                        } catch (IOException e) {
                            failed = true;
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        if (failed) {
                            viewFlipper.setDisplayedChild(2);
                            errorMessage.setText(getString(R.string.networkconnectivity_title));
                            tryAgainText.setText(getString(R.string.networkconnectivity_desc));
                            return;
                        }
                        showGrapeTabs();
                    }
                }.execute();
            } else {
                viewFlipper.setDisplayedChild(2);

                if (NetworkStatus.isOnline()) {
                    errorMessage.setText(getString(R.string.networkconnectivity_title));
                    tryAgainText.setText(getString(R.string.networkconnectivity_desc));
                } else {
                    errorMessage.setText(getString(R.string.no_internet_connection));
                    tryAgainText.setText(getString(R.string.try_again_when_you_are_online));
                }
            }
        } else {
            loadGrapes();
            showGrapeTabs();
        }
    }

    @Override
    public void onGrapeClicked(Grape grape) {
        // Clicking toggles membership in selectedIds, and the posted RefreshEvent lets the
        // fragments redraw their check state.
        if (selectedIds.contains(grape.getId())) {
            selectedIds.remove(grape.getId());
        } else {
            selectedIds.add(grape.getId());
        }

        EventBus.getDefault().post(new GrapeFragment.RefreshEvent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_grapes);

        Toolbar toolbar = findViewById(R.id.tabanim_toolbar);
        toolbar.setTitle(R.string.select_grapes);

        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        viewFlipper = findViewById(R.id.viewFlipper);
        retryButton = findViewById(R.id.btnRetry);
        errorMessage = findViewById(R.id.txtErrorMessage);
        tryAgainText = findViewById(R.id.txtTryAgain);
        pager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);

        // The retry listener receives the activity so it can call back into it.
        retryButton.setOnClickListener(new SelectGrapesClickListener(this));
        // This is called before checkFab is assigned; the button is only used later by the offset
        // listener.
        fetchGrapesIfEmpty();

        checkFab = findViewById(R.id.checkFab);
        checkFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });

        AppBarLayout appBarLayout = findViewById(R.id.appBar);

        appBarLayout
                .addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The action bar height is read from the theme on every offset change.
                        TypedArray styledAttributes = getTheme()
                                .obtainStyledAttributes(new int[]{R.attr.actionBarSize});
                        int mActionBarSize = (int) styledAttributes.getDimension(0, 0);
                        styledAttributes.recycle();

                        // show the fab once the app bar has collapsed, hide it otherwise
                        if (Math.abs(verticalOffset) >= mActionBarSize) {
                            checkFab.setVisibility(View.VISIBLE);
                            androidx.core.view.ViewPropertyAnimatorCompat info = androidx.core.view.ViewCompat.animate(checkFab);
                            info.scaleX(1f);
                            info.scaleY(1f);
                            info.alpha(1f);
                            info.setInterpolator(animationInterpolator);
                            info.withLayer();
                            info.setListener(null);
                            info.start();
                        } else {
                            androidx.core.view.ViewPropertyAnimatorCompat info = androidx.core.view.ViewCompat.animate(checkFab);
                            info.scaleX(0f);
                            info.scaleY(0f);
                            info.alpha(0f);
                            info.setInterpolator(animationInterpolator);
                            info.withLayer();
                            // The hide animation gets a listener tied to this activity that
                            // handles the end of the shrink.
                            SelectGrapesAnimatorListener listener =
                                    new SelectGrapesAnimatorListener(SelectGrapesActivity.this);
                            View view = checkFab;
                            if (view != null) {
                                info.setListener(listener);
                            }
                            info.start();
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getString(R.string.search_grapes));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterGrapes(s);
                EventBus.getDefault().post(new GrapeFragment.ReloadEvent());
                return false;
            }
        });

        // Returning true makes the inflated search menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done action returns the selection just as the floating button does; other items fall
        // through to the superclass.
        if (item.getItemId() == R.id.action_done) {
            finishWithSelection();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isGrapeChecked(Grape grape) {
        // A linear lookup in selectedIds; fragments call this for each grape they draw.
        return selectedIds.contains(grape.getId());
    }
}
