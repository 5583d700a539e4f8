/*
 * Builds a sort-and-filter screen from intent extras and from the option lists that BandFactory
 * returns for the chosen wine list type. onCreate reads the list type, the earlier selection keyed
 * by FilterCategory, and two blend flags. It turns the sort names and each category list into
 * ExploreBandTypeToken rows, checking a row when its id, as a string, is in that category's
 * selection. Sections go into filterAdapter in a fixed order: sort, type, country, grape, style,
 * food, place, and every section except sort is skipped when empty. The reset menu item later
 * walks those sections to clear checks and then re-checks a single row by its section position.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.database.WineListType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.views.ViewUtils;

import app.binder.CheckableItemAdapter;
import app.ui.span.ClickHandler;
import crash.CrashReporter;
import app.wine.FilterCategory;
import app.search.model.SortAndFilterItem;
import app.stats.BandFactory;
import app.adapter.AdapterSection;
import sortfilter.ExploreBandTypeToken;
import sortfilter.FilterAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import soltator.web.app.R;

/**
 * Sort and Filter page
 */
public class SortAndFilterActivity extends BaseActivity {
    /** Extra naming the list the filters are for (BaseWineListActivity.getListId()). */
    public static final String WINE_LIST_TYPE_TAG = "wine_list_type_tag";
    /**
     * Holds every section built in onCreate. The reset handler in onOptionsItemSelected reads its
     * sections list, so the order sections are added in here decides which section reset
     * re-checks.
     */
    public FilterAdapter filterAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final app.analytics2.AnalyticsTracker tracker = app.analytics2.AnalyticsTracker.getInstance2();
        tracker.trackScreen("Android - My Wines - List");

        // Defaults used when an extra is absent: all wines, the blend switch shown and switched
        // on, and an empty selection, so no row starts checked.
        WineListType type = WineListType.ALL_WINES;
        boolean blendToggleEnabled = true;
        boolean blendSelected = true;
        HashMap<FilterCategory, List<String>> selection = new HashMap<>();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("type")) {
                type = (WineListType) extras.getSerializable("type");
            }

            if (extras.containsKey("selection")) {
                // Each category maps to a list of ids stored as strings, which is why every loop
                // below tests String.valueOf(id) rather than the number itself.
                selection = (HashMap<FilterCategory, List<String>>) extras.getSerializable("selection");
            }

            if (extras.containsKey("show blended")) {
                blendToggleEnabled = extras.getBoolean("show blended");
            }

            if (extras.containsKey("blended")) {
                blendSelected = extras.getBoolean("blended");
            }
        }

        // The close icon replaces the up arrow. Pressing it reaches the android.R.id.home case in
        // onOptionsItemSelected, which acts as back.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this);
        }

        setContentView(R.layout.activity_sort_and_filter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        View button = findViewById(R.id.find_wines);

        filterAdapter = new FilterAdapter();

        recyclerView.setAdapter(filterAdapter);
        recyclerView.setHasFixedSize(true);

        button.setOnClickListener(new ClickHandler(this));

        // Names and icons are paired by index, so name i gets icon i. If the string array has more
        // than the eight icons listed, sortIconIds.get(i) throws IndexOutOfBoundsException.
        List<String> sortOptionNames = Arrays.asList(getResources().getStringArray(R.array.sort_options));
        ArrayList<String> sortOptionList = new ArrayList<>(sortOptionNames);
        List<Integer> sortIconIds = Arrays.asList(R.drawable.ic_sort_latest, R.drawable.ic_sort_price_lowest, R.drawable.ic_sort_price_highest, R.drawable.ic_sort_my_rating, R.drawable.ic_sort_avg_rating, R.drawable.ic_sort_alphabetical, R.drawable.ic_date_28, R.drawable.ic_sort_year);
        ArrayList<ExploreBandTypeToken> sortOptionListK = new ArrayList<>(sortOptionList.size());

        final List<String> selectedSort = selection.get(FilterCategory.SORT);
        for (int i = 0; i < sortOptionList.size(); i++) {
            // Sort options are identified by their position, not by an id. For example, a
            // selection of ["2"] checks the third sort option.
            boolean isSelected =  selectedSort != null && selectedSort.contains(String.valueOf(i));
            sortOptionListK.add(new ExploreBandTypeToken(i, 0, sortIconIds.get(i), isSelected,
                    sortOptionList.get(i)));
        }

        // The sort section is always added and always comes first, at index 0. When the wine type
        // list is non-empty, type becomes index 1, which is the section reset re-checks.
        filterAdapter.addSection(getString(R.string.sort), sortOptionListK, false, FilterCategory.SORT);

        // A new BandFactory is created for each category below, always from the same list type and
        // resources.
        List<SortAndFilterItem> wineTypes = BandFactory.create(type, getResources()).getWineTypes();
        ArrayList<ExploreBandTypeToken> optionListL = new ArrayList<>(wineTypes.size());

        final List<String> selectedWineTypes = selection.get(FilterCategory.WINE_TYPE);
        for (SortAndFilterItem wineType : wineTypes) {
            boolean isSelected =  selectedWineTypes != null && selectedWineTypes.contains(String.valueOf(wineType.getWineTypeId()));
            Integer wineTypeIcon;
            WineType wineTypeContent = wineType.getWineType();

            // A null wine type is mapped to UNKNOWN before the switch, because switching on a null
            // enum throws NullPointerException.
            if (wineTypeContent == null) {
                wineTypeContent = WineType.UNKNOWN;
            }

            // UNKNOWN and any constant not listed here fall through to the unknown selector icon.
            switch (wineTypeContent) {
                case UNKNOWN:
                default:
                    wineTypeIcon = com.soltator.wineexplorer.R.drawable.wine_type_unknown_selector;
                    break;

                case RED:
                    wineTypeIcon = com.soltator.wineexplorer.R.drawable.wine_red_grey_vector;
                    break;

                case WHITE:
                    wineTypeIcon = com.soltator.wineexplorer.R.drawable.wine_white_grey_vector;
                    break;

                case SPARKLING:
                    wineTypeIcon = com.soltator.wineexplorer.R.drawable.wine_sparkling_grey_vector;
                    break;

                case ROSE:
                    wineTypeIcon = com.soltator.wineexplorer.R.drawable.wine_rose_grey_vector;
                    break;

                case DESSERT:
                    wineTypeIcon = com.soltator.wineexplorer.R.drawable.wine_dessert_grey_vector;
                    break;

                case FORTIFIED:
                    wineTypeIcon = com.soltator.wineexplorer.R.drawable.wine_fortified_grey_vector;
                    break;
            }
            // The second argument is the item count for the row. Sort rows pass 0 there.
            optionListL.add(new ExploreBandTypeToken(wineType.getWineTypeId(), wineType.getWineTypeNameCount(), wineTypeIcon, isSelected,
                    wineType.getWineTypeLocalizedName()));
        }
        if (!optionListL.isEmpty()) {
            filterAdapter.addSection(getString(R.string.filter_type), optionListL, true, FilterCategory.WINE_TYPE);
        }

        List<SortAndFilterItem> countries = BandFactory.create(type, getResources()).getCountries();
        ArrayList<ExploreBandTypeToken> optionListM = new ArrayList<>(countries.size());

        final List<String> selectedCountries = selection.get(FilterCategory.COUNTRY);
        for (SortAndFilterItem country : countries) {
            boolean isSelected =  selectedCountries != null && selectedCountries.contains(String.valueOf(country.getCountryCode()));
            optionListM.add(new ExploreBandTypeToken(country.getCountryCode(), country.getCountryNameCount(),
                    ViewUtils.getCountryFlagDrawable(this, country.getCountryCode()), isSelected, country.getCountryName()));
        }

        if (!optionListM.isEmpty()) {
            // Unlike type, the country rows use the limited-section variant. The last argument is
            // passed to FilterAdapter unchanged.
            filterAdapter.addLimitedSection(getString(R.string.country), optionListM, true, FilterCategory.COUNTRY, 18);
        }

        // Two grape lists are built: getGrapes(true) fills optionListN and getGrapes(false) fills
        // optionListO. Both are presized from the first list, and checked rows in both are matched
        // against the same selectedGrapes.
        List<SortAndFilterItem> countries1 = BandFactory.create(type, getResources()).getGrapes(true);
        List<SortAndFilterItem> countries2 = BandFactory.create(type, getResources()).getGrapes(false);
        ArrayList<ExploreBandTypeToken> optionListN = new ArrayList<>(countries1.size());
        ArrayList<ExploreBandTypeToken> optionListO = new ArrayList<>(countries1.size());


        final List<String> selectedGrapes = selection.get(FilterCategory.GRAPE);
        for (SortAndFilterItem country : countries1) {
            boolean isSelected =  selectedGrapes != null && selectedGrapes.contains(String.valueOf(country.getGrapeId()));
            optionListN.add(new ExploreBandTypeToken(country.getGrapeId(), country.getGrapeNameCount(),
                    R.drawable.icon_grape, isSelected, country.getGrapeName()));
        }

        for (SortAndFilterItem country : countries2) {
            boolean isSelected =  selectedGrapes != null && selectedGrapes.contains(String.valueOf(country.getGrapeId()));
            optionListO.add(new ExploreBandTypeToken(country.getGrapeId(), country.getGrapeNameCount(),
                    R.drawable.icon_grape, isSelected, country.getGrapeName()));
        }

        // Whether a grape section is added at all depends only on the getGrapes(true) list. Even
        // the plain section, which shows only the getGrapes(false) rows, is skipped when that list
        // is empty.
        if (!optionListN.isEmpty()) {
            if (blendToggleEnabled) {
                // The switch section receives both lists, optionListO first, with blendSelected as
                // the starting position of the switch labelled filter_grape_switch.
                filterAdapter.addSwitchSection(getString(R.string.filter_grape), getString(R.string.filter_grape_switch), blendSelected, optionListO, optionListN, true, FilterCategory.GRAPE, null);
            } else {
                // With the toggle turned off by the "show blended" extra, only the
                // getGrapes(false) rows are shown and no switch appears.
                filterAdapter.addSection(getString(R.string.filter_grape), optionListO, true, FilterCategory.GRAPE);
            }
        }


        List<SortAndFilterItem> styles = BandFactory.create(type, getResources()).getStyles();
        ArrayList<ExploreBandTypeToken> optionListP = new ArrayList<>(styles.size());

        final List<String> selectedStyles = selection.get(FilterCategory.STYLE);
        for (SortAndFilterItem style : styles) {
            // Style rows take their id, count and name from the getDorvoTro accessors and share
            // one icon.
            boolean isSelected =  selectedStyles != null && selectedStyles.contains(String.valueOf(style.getDorvoTroId()));
            optionListP.add(new ExploreBandTypeToken(style.getDorvoTroId(), style.getDorvoTroCount(),
                    com.soltator.views.R.drawable.icon_medium_style, isSelected, style.getDorvoTroName()));
        }

        if (!optionListP.isEmpty()) {
            filterAdapter.addLimitedSection(getString(R.string.regional_styles), optionListP, true, FilterCategory.STYLE, 21);
        }

        List<SortAndFilterItem> foods = BandFactory.create(type, getResources()).getFoods();
        ArrayList<ExploreBandTypeToken> optionLisK = new ArrayList<>(foods.size());

        final List<String> selectedFoods = selection.get(FilterCategory.FOOD);
        for (SortAndFilterItem food : foods) {
            boolean isSelected =  selectedFoods != null && selectedFoods.contains(String.valueOf(food.getFoodPairingId()));
            optionLisK.add(new ExploreBandTypeToken(food.getFoodPairingId(), food.getFoodPairingNameCount(),
                    ViewUtils.getFoodDrawableVector20(food.getFoodPairingId()), isSelected, food.getFoodPairingName()));
        }

        if (!optionLisK.isEmpty()) {
            filterAdapter.addLimitedSection(getString(R.string.food), optionLisK, true, FilterCategory.FOOD, 25);
        }

        List<SortAndFilterItem> places = BandFactory.create(type, getResources()).getPlaces();
        ArrayList<ExploreBandTypeToken> optionLisL = new ArrayList<>(places.size());

        final List<String> selectedPlaces = selection.get(FilterCategory.PLACE);
        for (SortAndFilterItem place : places) {
            boolean isSelected =  selectedPlaces != null && selectedPlaces.contains(String.valueOf(place.getLocationId()));
            // Place rows pass the location id already turned into a string, unlike every other
            // section here, which passes the id as a number.
            optionLisL.add(new ExploreBandTypeToken(String.valueOf(place.getLocationId()), place.getLocationNameCount(),
                    2131232549, isSelected, place.getLocationName()));
        }

        if (!optionLisL.isEmpty()) {
            filterAdapter.addLimitedSection(getString(R.string.place), optionLisL, true, FilterCategory.PLACE, 23);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu that holds the reset action handled below.
        inflater.inflate(R.menu.sort_and_filter_reset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_reset: {
                CrashReporter.getInstance().log("REST was pressed");

                // Clear all selections
                for (AdapterSection adapter : filterAdapter.sections) {
                    // Only sections that are CheckableItemAdapter instances are cleared. Any other
                    // kind of section keeps its state.
                    if (adapter instanceof CheckableItemAdapter) {
                        CheckableItemAdapter checkableItemAdapter = (CheckableItemAdapter) adapter;

                        // Only rows in visibleItems are visited, and only rows that were checked
                        // get refreshItem. This keeps redraws to the rows that actually changed.
                        for (int i = 0; i < checkableItemAdapter.visibleItems.size(); i++) {
                            ExploreBandTypeToken topic = checkableItemAdapter.visibleItems.get(i);
                            if (topic.checked) {
                                topic.checked = false;
                                checkableItemAdapter.refreshItem(i);
                            }
                        }
                    }
                }

                // Select the first option of the second section again
                try {
                    // Re-checks the first visible row of the section at index 1. Any failure is
                    // caught, logged and reported, and the reset still returns true with the
                    // earlier clearing left in place. Failures include having fewer than two
                    // sections, that section not being a CheckableItemAdapter, or its visibleItems
                    // being empty.
                    CheckableItemAdapter adapter = (CheckableItemAdapter) filterAdapter.sections.get(1);
                    ExploreBandTypeToken topic = adapter.visibleItems.get(0);
                    topic.checked = true;
                    adapter.refreshItem(0);
                } catch (Exception e) {
                    Log.e("SortAndFilterActivity", "Exception: " + e);
                    CrashReporter.getInstance().logException(e);
                }
                return true;
            }
            case android.R.id.home: {
                CrashReporter.getInstance().log("X was pressed");
                onBackPressed();
                return true;
            }
        }
        // Items other than reset and home are passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
