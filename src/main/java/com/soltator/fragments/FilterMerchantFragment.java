/*
 * Builds the merchant rows of a filter list from the facet passed to newInstance. onCreateView
 * turns a missing facet or id list into an empty one and loads each listed merchant from the local
 * database into a map keyed by id. It then hands the facet and the map to the adapter. The adapter
 * shows one row per id, named from the map, or by the raw id when the merchant is not stored. The
 * host activity must implement FilterSpecialFragment.SearchProvider.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.DispatchingClickListener;
import app.database.DaoOpenHelper;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.HashMap;
import java.util.Map;

import soltator.web.app.R;

/**
 * The merchant filter of the full filters list: one row per merchant id of the "facet" argument
 * (the merchants that still give results). A tapped row starts a new explore search with the
 * merchant set.
 */
public class FilterMerchantFragment extends Fragment {

    /**
     * Set in onAttach from the host activity.
     */
    public FilterSpecialFragment.SearchProvider searchHolder;

    public static FilterMerchantFragment newInstance(Facet facet) {
        FilterMerchantFragment fragment = new FilterMerchantFragment();
        Bundle args = new Bundle();
        // The facet travels in the arguments, so it is restored with the fragment.
        args.putSerializable("facet", facet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SearchProvider fails here with a ClassCastException.
        searchHolder = (FilterSpecialFragment.SearchProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the RecyclerView.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_filter_merchant, container, false);
        Facet facet = getArguments() != null ? (Facet) getArguments().getSerializable("facet") : null;
        if (facet == null) {
            facet = new Facet();
        }
        // With no facet or no ids, the list is simply empty.
        if (facet.ids == null) {
            facet.ids = new java.util.ArrayList<>();
        }
        // The merchants stored locally, by id; a merchant not stored shows its id.
        Map<Long, Merchant> merchants = new HashMap<>();
        // Each id must be a decimal string; parsing one that is not throws NumberFormatException.
        for (String id : facet.ids) {
            Merchant merchant = DaoOpenHelper.getMerchantDao().load(Long.parseLong(id));
            if (merchant != null) {
                // Keyed by the id the merchant reports, which onBindViewHolder looks up with the
                // parsed row id.
                merchants.put(merchant.getId(), merchant);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new MerchantFilterFragmentRef(this, facet, merchants));
        return recyclerView;
    }

    public static class MerchantFilterFragmentRef extends RecyclerView.Adapter<MerchantFilterItem> {
        public final FilterMerchantFragment fragment;
        public final Facet facet;
        public final Map<Long, Merchant> merchants;

        public MerchantFilterFragmentRef(FilterMerchantFragment fragment, Facet facet, Map<Long, Merchant> merchants) {
            this.fragment = fragment;
            this.facet = facet;
            this.merchants = merchants;
        }

        @Override
        public int getItemCount() {
            // One row per facet id, in facet order, so a duplicate id gets its own row.
            return facet.ids.size();
        }

        @Override
        public MerchantFilterItem onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MerchantFilterItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MerchantFilterItem holder, int position) {
            String id = facet.ids.get(position);
            Merchant merchant = merchants.get(Long.parseLong(id));
            // Example: an id "42" with no stored merchant shows "42".
            holder.nameView.setText(merchant != null ? merchant.getName() : id);
            // Clicks go to a DispatchingClickListener that is given the adapter and this row's
            // holder, set anew on each bind.
            holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder));
        }
    }

    public static class MerchantFilterItem extends RecyclerView.ViewHolder {
        public final CheckedTextView nameView;

        public MerchantFilterItem(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.checked_mark);
        }
    }
}
