/*
 * Builds the WSA and natural-wine switches and a list of WSA award years for the host's search.
 * onCreateView reads the host's current search to preset both switches, the year list's visibility
 * and its checked year, and only then attaches the switch listeners. The year adapter shows an
 * "all vintages" row followed by the last five years. onValueSelected writes a picked year back
 * into the search and redraws the checks. The host activity must implement SearchProvider.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.FilterCheckedListener;
import app.click.DispatchingClickListener;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import soltator.web.app.R;

/**
 * The "special" filters of the full filters list: the WSA switch with its award-year list, and the
 * natural wines switch. Both write straight into the host's search.
 */
public class FilterSpecialFragment extends Fragment {

    /** The host screen that owns the search being filtered. */
    public interface SearchProvider {
        /**
         * The fragment keeps no search field of its own and asks the host each time it reads or
         * writes.
         */
        WineExplorerSearch getSearch();
    }

    /** The views of the fragment's layout. */
    public static class Binding {
        public final View root;
        public final CompoundButton wsaSwitch;
        public final CompoundButton naturalSwitch;
        public final View yearList;

        public Binding(View root) {
            this.root = root;
            this.wsaSwitch = root.findViewById(R.id.filter_wsa);
            this.naturalSwitch = root.findViewById(R.id.filter_natural);
            this.yearList = root.findViewById(R.id.filter_vintage);
        }
    }

    public SearchProvider searchProvider;
    public Binding binding;
    public SpecialFilterFragmentRef yearAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SearchProvider fails here with a ClassCastException.
        searchProvider = (SearchProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.fragment_filter_special, container, false));
        WineExplorerSearch search = searchProvider.getSearch();
        // The award years offered run from this year back over the last five.
        List<Integer> years = new ArrayList<>();
        // If the year is Y, the list holds Y, Y-1, Y-2, Y-3 and Y-4, newest first.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int year = thisYear; year > thisYear - 5; year--) {
            years.add(year);
        }
        yearAdapter = new SpecialFilterFragmentRef(this, years);
        // Presets the check from the search; a null WSA year checks the "all vintages" row.
        yearAdapter.setSelectedYear(search.getWsa_year());
        RecyclerView yearList = (RecyclerView) binding.yearList;
        yearList.setLayoutManager(new LinearLayoutManager(getContext()));
        yearList.setAdapter(yearAdapter);
        // A null value counts as off, for both switches.
        boolean wsa = Boolean.TRUE.equals(search.getWsa());
        yearList.setVisibility(wsa ? View.VISIBLE : View.GONE);
        binding.wsaSwitch.setChecked(wsa);
        binding.naturalSwitch.setChecked(Boolean.TRUE.equals(search.getNatural()));
        // Listeners are attached after the initial setChecked calls, so presetting the switches
        // does not fire them.
        binding.wsaSwitch.setOnCheckedChangeListener(new FilterCheckedListener(this, 0));
        binding.naturalSwitch.setOnCheckedChangeListener(new FilterCheckedListener(this, 1));
        return binding.root;
    }

    /** The WSA year list: row 0 is "all years", the rows after it the years in values. */
    public static class SpecialFilterFragmentRef extends RecyclerView.Adapter<SpecialFilterItem> {
        public final FilterSpecialFragment fragment;
        public final List<Integer> values;
        /**
         * Null means all years.
         */
        public Integer selectedYear;

        public SpecialFilterFragmentRef(FilterSpecialFragment fragment, List<Integer> values) {
            this.fragment = fragment;
            this.values = values;
        }

        public void setSelectedYear(Integer year) {
            selectedYear = year;
            // Rebinds every row, since the check may move from any row to any other.
            notifyDataSetChanged();
        }

        /** A tapped row: null for all years, else the year. The search keeps it as the WSA year. */
        public void onValueSelected(Integer year) {
            // The year goes into the host's search first and then becomes the checked row.
            fragment.searchProvider.getSearch().setWsa_year(year);
            setSelectedYear(year);
        }

        @Override
        public int getItemCount() {
            // The extra row is "all vintages", so five years give six rows.
            return values.size() + 1;
        }

        @Override
        public SpecialFilterItem onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SpecialFilterItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SpecialFilterItem holder, int position) {
            // Example: position 0 is the null "all vintages" row, and position 1 is values.get(0),
            // the newest year.
            Integer year = position == 0 ? null : values.get(position - 1);
            holder.checkedView.setText(year == null ? holder.itemView.getContext().getString(R.string.all_vintages) : String.valueOf(year));
            // For a selected year in the list exactly one row is checked; a selected year outside
            // the list leaves every row unchecked.
            holder.checkedView.setChecked(year == null ? selectedYear == null : year.equals(selectedYear));
            // A new listener is set on each bind, so a recycled row routes clicks with its current
            // holder.
            holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder));
        }
    }

    public static class SpecialFilterItem extends RecyclerView.ViewHolder {
        public final CheckedTextView checkedView;

        public SpecialFilterItem(View itemView) {
            super(itemView);
            checkedView = itemView.findViewById(R.id.checked_mark);
        }
    }
}
