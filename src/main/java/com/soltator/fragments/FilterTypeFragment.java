package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.FacetClickListener;
import app.click.DispatchingClickListener2;
import app.filters.FilterItem;

import com.soltator.activities.FilterSelectActivity;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * One filter of the full filters list (argument "filter_item", the FilterItem ordinal): the options
 * of that filter under a search row. The host screen keeps the options, the facets (the values
 * that still give results) and the search; this fragment asks it through FilterModel.
 */
public class FilterTypeFragment extends Fragment {

    /** What the host screen answers for its filters. */
    public interface FilterModel {
        /** The facet of that key, or when create is set an empty one instead of none. */
        com.soltator.restmanager.vivinomodels.Facet getFacet(String key, boolean create);

        /** The options listed under that key. */
        List<FilterSelectActivity.FilterItem> getOptions(String key);

        /** The options of the filter whose text contains the query. */
        List<FilterSelectActivity.FilterItem> findItems(FilterItem filterType, String query);

        /** All options of the filter. */
        List<FilterSelectActivity.FilterItem> getFilterItems(FilterItem filterType);

        /** Runs the search again with the current selection. */
        void refresh();
    }

    public FilterItem filterItem;
    public String facetKey;
    public FilterModel filterModel;
    public RecyclerView recyclerView;
    /** Set when the list was rebuilt from a selection rather than expanded in place. */
    public boolean adapterReset;

    public static FilterTypeFragment newInstance(FilterItem filterItem, String facetKey) {
        FilterTypeFragment fragment = new FilterTypeFragment();
        Bundle args = new Bundle();
        args.putInt("filter_item", filterItem.ordinal());
        args.putString("facet_key", facetKey);
        fragment.setArguments(args);
        return fragment;
    }

    /** Whether the host's facet for this filter lists the option's value. */
    public static boolean hasMatches(FilterTypeFragment fragment, FilterSelectActivity.Option option) {
        com.soltator.restmanager.vivinomodels.Facet facet = fragment.filterModel.getFacet(fragment.facetKey, false);
        return facet != null && facet.ids != null && facet.ids.contains(String.valueOf(option.value));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        filterModel = (FilterModel) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        filterItem = FilterItem.values()[requireArguments().getInt("filter_item")];
        facetKey = requireArguments().getString("facet_key");
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_filter_type, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FilterAdapter(filterModel.getOptions(facetKey), filterModel.getFacet(facetKey, true), null));
        return recyclerView;
    }

    /**
     * A facet of this filter that the user picks options of. A required facet asks before picking
     * an option that would give no results (FacetClickListener).
     */
    public static class Facet {
        public final FilterTypeFragment fragment;
        public final boolean required;

        public Facet(FilterTypeFragment fragment, boolean required) {
            this.fragment = fragment;
            this.required = required;
        }

        /** How often the option's value stands in the facet: 1 when it still gives results, else 0. */
        public int countMatches(FilterSelectActivity.Option option) {
            com.soltator.restmanager.vivinomodels.Facet facet = fragment.filterModel.getFacet(fragment.facetKey, false);
            return facet != null && facet.ids != null && facet.ids.contains(String.valueOf(option.value)) ? 1 : 0;
        }

        /** Picks the option: the list is redrawn and the host searches again. */
        public void select(int position, FilterSelectActivity.Option option, FilterItem filterItem) {
            io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
                    "Filter", filterItem.name(), "Value", String.valueOf(option.value));
            fragment.recyclerView.getAdapter().notifyItemChanged(position);
            fragment.filterModel.refresh();
        }
    }

    /** The options of the filter; row 0 is the search row, the options follow. */
    public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final FilterTypeFragment fragment = FilterTypeFragment.this;
        public final List<FilterSelectActivity.FilterItem> items;
        public com.soltator.restmanager.vivinomodels.Facet facet;
        public final View.OnClickListener callback;

        public FilterAdapter(List<FilterSelectActivity.FilterItem> items, com.soltator.restmanager.vivinomodels.Facet facet, View.OnClickListener callback) {
            this.items = items;
            this.facet = facet;
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new FilterViewHolder(inflater.inflate(R.layout.filter_search_row, parent, false));
            }
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.filter_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterSelectActivity.FilterItem item = items.get(position);
            if (holder instanceof FilterViewHolder) {
                FilterViewHolder searchHolder = (FilterViewHolder) holder;
                if (searchHolder.watcher == null) {
                    searchHolder.watcher = new FilterSearchWatcher(this, searchHolder, item);
                    searchHolder.searchField.addTextChangedListener(searchHolder.watcher);
                }
                return;
            }
            ((TextView) holder.itemView.findViewById(R.id.item_name_TextView)).setText(String.valueOf(item));
            holder.itemView.setOnClickListener(callback);
        }

        /** The search row: its field and the button clearing it. */
        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public final EditText searchField;
            public final View clearButton;
            public FilterSearchWatcher watcher;

            public FilterViewHolder(View itemView) {
                super(itemView);
                searchField = itemView.findViewById(R.id.filter_search_field);
                clearButton = itemView.findViewById(R.id.filter_search_clear);
                clearButton.setOnClickListener(v -> searchField.setText(""));
            }
        }
    }

    /** The filter's options by type, under a search row whose clear button resets the list. */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final FilterTypeFragment outer = FilterTypeFragment.this;
        public final List<FilterSelectActivity.FilterItem> items = new ArrayList<>();

        public void setItems(List<FilterSelectActivity.FilterItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new SearchHolder(inflater.inflate(R.layout.filter_search_row, parent, false));
            }
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.filter_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SearchHolder) {
                SearchHolder searchHolder = (SearchHolder) holder;
                searchHolder.clearButton.setOnClickListener(new DispatchingClickListener2(searchHolder));
                searchHolder.showAllButton.setOnClickListener(new DispatchingClickListener2(this));
                return;
            }
            ((TextView) holder.itemView.findViewById(R.id.item_name_TextView)).setText(String.valueOf(items.get(position - 1)));
        }

        public class SearchHolder extends RecyclerView.ViewHolder {
            public final EditText searchField;
            public final View clearButton;
            public final View showAllButton;

            public SearchHolder(View itemView) {
                super(itemView);
                searchField = itemView.findViewById(R.id.filter_search_field);
                clearButton = itemView.findViewById(R.id.filter_search_clear);
                showAllButton = itemView.findViewById(R.id.filter_search_all);
            }
        }
    }
}
