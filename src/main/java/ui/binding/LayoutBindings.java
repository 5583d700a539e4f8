package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * One view binding class for three layouts: the location picker (layoutType 0), the summary tabs
 * card (layoutType 1) and the pickup location sheet (layoutType 2). The constructors take the views
 * in the order of their ids and store them under the fields their screens read.
 */
public final class LayoutBindings {
    public final int layoutType;
    public final View root;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final View view5;
    public final View view6;

    public CardView rootView;
    public ChipGroup chipGroup;
    public Chip critics;
    public Chip facts;
    public TextView header;
    public Chip highlights;
    public RecyclerView recyclerView;

    /** fragment_location_picker: address_search, map, no_pickup_locations, pickup_locations2, search_area, toolbar. */
    public LayoutBindings(ConstraintLayout root, View addressSearch, View map, View noPickupLocations,
            View pickupLocations, View searchArea, View toolbar) {
        this.layoutType = 0;
        this.root = root;
        this.view1 = addressSearch;
        this.view2 = searchArea;
        this.view3 = map;
        this.view4 = noPickupLocations;
        this.view5 = pickupLocations;
        this.view6 = toolbar;
    }

    /** summary_tabs_binder: chip_group, critics, facts, header, highlights, recycler_view. */
    public LayoutBindings(CardView root, ChipGroup chipGroup, Chip critics, Chip facts, TextView header,
            Chip highlights, RecyclerView recyclerView) {
        this.layoutType = 1;
        this.root = root;
        this.rootView = root;
        this.view1 = chipGroup;
        this.view2 = critics;
        this.view3 = facts;
        this.view4 = header;
        this.view5 = highlights;
        this.view6 = recyclerView;
        this.chipGroup = chipGroup;
        this.critics = critics;
        this.facts = facts;
        this.header = header;
        this.highlights = highlights;
        this.recyclerView = recyclerView;
    }

    /** fragment_pickup_location: address, bottom_sheet, deliver_here, name, opening_hours, opening_hours_heading. */
    public LayoutBindings(CoordinatorLayout root, View address, View bottomSheet, View deliverHere,
            View name, View openingHours, View openingHoursHeading) {
        this.layoutType = 2;
        this.root = root;
        this.view1 = address;
        this.view2 = bottomSheet;
        this.view3 = name;
        this.view4 = openingHours;
        this.view5 = openingHoursHeading;
        this.view6 = deliverHere;
    }
}
