/*
 * Collects explore filters in fields of the fragment and turns them into extras for the results
 * screen. Wine types are toggled on six buttons that are paired by index with TYPES. Countries and
 * foods are picked on separate activities started for a result, and the lists they return replace
 * the fields in onActivityResult. The rating is read straight from the bar when showWines runs.
 * Filters left empty or at zero are not put in the intent at all.
 */
package com.soltator.wineexplorer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.wineexplorer.R;
import com.soltator.wineexplorer.activities.FilterSelectCountryActivity;
import com.soltator.wineexplorer.activities.FilterSelectFoodPairingActivity;

import java.util.ArrayList;

import app.adventure.ui.ClickHandler;
import explorer.SectionAdapterHost;
import io.AnalyticsTracker;

/**
 * The explore tab of the main screen: a search field that opens the wine search, the wine types,
 * countries, foods and the lowest average rating to look for, and a button that opens the wines
 * found for them.
 */
public class WineExplorerFragment extends Fragment {
    public static final WineType[] TYPES = {WineType.RED, WineType.WHITE, WineType.SPARKLING, WineType.ROSE,
            WineType.DESSERT, WineType.FORTIFIED};
    /**
     * Must stay the same length and order as TYPES: index i ties the button TYPE_VIEWS[i] to the
     * type TYPES[i].
     */
    public static final int[] TYPE_VIEWS = {R.id.type_red, R.id.type_white, R.id.type_sparkling, R.id.type_rose,
            R.id.type_dessert, R.id.type_fortified};

    /**
     * Request codes that onActivityResult uses to tell which filter screen returned.
     */
    public static final int COUNTRIES = 1, FOODS = 2;

    public final ArrayList<WineType> selectedTypes = new ArrayList<>();
    public ArrayList<String> countryCodes = new ArrayList<>();
    public ArrayList<Long> foodIds = new ArrayList<>();
    public RatingBar minRating;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wine_explorer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.search_bar).setOnClickListener(new ClickHandler(new SectionAdapterHost(requireActivity())));
        for (int i = 0; i < TYPES.length; i++) {
            final WineType type = TYPES[i];
            CompoundButton button = view.findViewById(TYPE_VIEWS[i]);
            // The check state is restored from selectedTypes, which lives as long as the fragment
            // object, so a view created again shows the earlier picks.
            button.setChecked(selectedTypes.contains(type));
            button.setOnCheckedChangeListener((buttonView, checked) -> {
                // Removing first keeps each type at most once: checking an already listed type
                // adds no duplicate, and unchecking removes it.
                selectedTypes.remove(type);
                if (checked) {
                    selectedTypes.add(type);
                }
            });
        }
        // The current country picks and the chosen wine types go along, so the country screen
        // opens with them.
        view.findViewById(R.id.filter_countries).setOnClickListener(v -> startActivityForResult(new Intent(requireActivity(),
                FilterSelectCountryActivity.class).putExtra("selected_country_codes", countryCodes).putExtra("selected_wine_types", selectedTypes), COUNTRIES));
        view.findViewById(R.id.filter_foods).setOnClickListener(v -> startActivityForResult(new Intent(requireActivity(),
                FilterSelectFoodPairingActivity.class).putExtra("selected_food_ids", foodIds), FOODS));
        minRating = view.findViewById(R.id.min_rating);
        view.findViewById(R.id.show_wines).setOnClickListener(v -> showWines());
    }

    /** Opens the results for the chosen types and rating; no type chosen means all types. */
    public void showWines() {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.EXPLORE_BUTTON_FIND_WINES,
                "Screen", "Explore", "Action", "Show wines");
        Intent intent = new Intent(requireActivity(), ExploreResultsActivity.class);
        if (!selectedTypes.isEmpty()) {
            // A new list is put in, so later toggles don't change the list object held by this
            // intent.
            intent.putExtra("types", new ArrayList<>(selectedTypes));
        }
        if (!countryCodes.isEmpty()) {
            intent.putExtra("countries", countryCodes);
        }
        if (!foodIds.isEmpty()) {
            intent.putExtra("foods", foodIds);
        }
        // minRating is null until the view exists. A rating of 0 sends no minimum; for example,
        // 3.5 stars sends 3.5f.
        if (minRating != null && minRating.getRating() > 0) {
            intent.putExtra("min_rating", minRating.getRating());
        }
        startActivityForResult(intent, ExploreResultsActivity.requestCode);
    }

    /** The countries or foods chosen on their filter screens. */
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as RESULT_CANCELED after going back, leave the
        // filters as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == COUNTRIES) {
            // The returned list replaces the field outright; it is not merged with earlier picks.
            countryCodes = data.getStringArrayListExtra("selected_country_codes");
        } else if (resultCode == Activity.RESULT_OK && requestCode == FOODS) {
            foodIds = (ArrayList<Long>) data.getSerializableExtra("selected_food_ids");
        }
    }
}
