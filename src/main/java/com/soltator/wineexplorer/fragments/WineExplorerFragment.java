package com.soltator.wineexplorer.fragments;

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

import java.util.ArrayList;

import app.adventure.ui.ClickHandler;
import explorer.SectionAdapterHost;
import io.AnalyticsTracker;

/**
 * The explore tab of the main screen: a search field that opens the wine search, the wine types
 * and the lowest average rating to look for, and a button that opens the wines found for them.
 */
public class WineExplorerFragment extends Fragment {
    public static final WineType[] TYPES = {WineType.RED, WineType.WHITE, WineType.SPARKLING, WineType.ROSE,
            WineType.DESSERT, WineType.FORTIFIED};
    public static final int[] TYPE_VIEWS = {R.id.type_red, R.id.type_white, R.id.type_sparkling, R.id.type_rose,
            R.id.type_dessert, R.id.type_fortified};

    public final ArrayList<WineType> selectedTypes = new ArrayList<>();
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
            button.setChecked(selectedTypes.contains(type));
            button.setOnCheckedChangeListener((buttonView, checked) -> {
                selectedTypes.remove(type);
                if (checked) {
                    selectedTypes.add(type);
                }
            });
        }
        minRating = view.findViewById(R.id.min_rating);
        view.findViewById(R.id.show_wines).setOnClickListener(v -> showWines());
    }

    /** Opens the results for the chosen types and rating; no type chosen means all types. */
    public void showWines() {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.EXPLORE_BUTTON_FIND_WINES,
                "Screen", "Explore", "Action", "Show wines");
        Intent intent = new Intent(requireActivity(), ExploreResultsActivity.class);
        if (!selectedTypes.isEmpty()) {
            intent.putExtra("types", new ArrayList<>(selectedTypes));
        }
        if (minRating != null && minRating.getRating() > 0) {
            intent.putExtra("min_rating", minRating.getRating());
        }
        startActivityForResult(intent, ExploreResultsActivity.requestCode);
    }
}
