/*
 * Backs an expandable list of country headers, regions and their subregions. Rows are RegionRow
 * objects held in two lists kept in step, and each row's viewType picks one of three holders.
 * Tapping a region's subregion link makes RegionClickListener insert or remove child rows directly
 * after it, while the sticky decorations draw headers over the scrolled list. Reads of the visible
 * list are synchronized on the adapter, which is the same lock those inserts take.
 */
package app.explore;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ViewClickDispatcher;
import app.listeners.DispatchingClickListener;
import app.elbevik.WineRatingInfo;

import com.google.android.material.chip.Chip;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int COUNTRY_VIEW_TYPE = 0;
    /**
     * Full row list; each insert and removal in this code is mirrored in visibleItems at the same
     * index.
     */
    public final List<RegionRow> items = new ArrayList(100);
    /**
     * Rows the RecyclerView shows; positions, counts and ids are all read from this list.
     */
    public List<RegionRow> visibleItems = new ArrayList(100);
    /**
     * Keyed by each entry's count field, while child rows look themselves up by database region
     * id, and a miss gives them zero ratings. A later entry with the same key replaces an earlier
     * one.
     */
    public final Map<Long, WineRatingInfo> regionsById = new HashMap();
    /**
     * Set on attach and used by RegionClickListener to start the expand scroll; it is null before
     * the adapter is attached.
     */
    public RecyclerView recyclerView;
    /**
     * Reused for every expand scroll so that the tapped region is brought to the top.
     */
    public final RecyclerView.SmoothScroller topScroller;

    public RegionAdapter(Context context, List<WineRatingInfo> regions) {
        for(WineRatingInfo w : regions) {
            this.regionsById.put(w.count, w);
        }

        // Ids come from each row's region wineId, and stable ids must be unique among the visible
        // rows.
        this.setHasStableIds(true);
        this.topScroller = new LinearSmoothScroller(context) {
            // Snaps the target row to the start of the list
            @Override
            public int getVerticalSnapPreference() {
                return -1;
            }
        };
    }

    public static void bindCountryHeader(Context context, RegionRow regionRow, TextView regionsInView, TextView countView) {
        // The string is formatted with the country name and parsed as HTML, and the flag for the
        // row's label is drawn at the start of the text.
        regionsInView.setText(Html.fromHtml(context.getString(R.string.regions_in_x, new Object[]{regionRow.region.name})));
        regionsInView.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, regionRow.region.label), null, null, null);
        countView.setText(context.getString(R.string._count, new Object[]{regionRow.subregionCount}));
    }

    public synchronized RegionRow getItem(int position) {
        // Shares the adapter lock with the inserts in RegionClickListener, so a read never
        // overlaps one of those inserts.
        return this.visibleItems.get(position);
    }

    public final void removeChildRows(int position, int count) {
        // The index stays position + 1 because each removal shifts the next child down: position 4
        // with count 3 removes the rows first found at 5, 6 and 7. Callers notify the removed
        // range themselves.
        for(int i = 0; i < count; ++i) {
            this.items.remove(position + 1);
            this.visibleItems.remove(position + 1);
        }
    }

    @Override
    synchronized public int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    synchronized public long getItemId(int position) {
        return this.getItem(position).region.wineId;
    }

    @Override
    public int getItemViewType(int position) {
        // RegionRow types 1, 2 and 3 become holder types 0, 1 and 2, and any other value falls
        // back to the country header. Inserted subregion rows, built with type 3, therefore use
        // RegionViewHolder.
        switch (this.getItem(position).viewType - 1) {
        case 0:
        default:
            return 0;
        case 1:
            return 1;
        case 2:
            return 2;
        }
    }

    public final void bindRegionRow(Context context, RegionRow regionRow, TextView nameView, TextView subRegionsView, TextView ratingsView, TextView notYetRatedView, Chip avgRatingView) {
        // Subregion rows pass null here because their holder has no expand link.
        if (subRegionsView != null) {
            // Visibility is set in both branches so a recycled holder never keeps the previous
            // row's state.
            if (regionRow.subregionCount > 0) {
                subRegionsView.setVisibility(View.VISIBLE);
                subRegionsView.setText(context.getResources().getQuantityString(R.plurals.show_x_subregions, regionRow.subregionCount, new Object[]{regionRow.subregionCount}));
            } else {
                subRegionsView.setVisibility(View.GONE);
            }
        }

        // Unrated rows hide the count and the average chip and show the not-yet-rated label
        // instead.
        if (regionRow.region.ratingsCount > 0) {
            ratingsView.setText(context.getResources().getQuantityString(R.plurals.x_ratings, regionRow.region.ratingsCount, new Object[]{regionRow.region.ratingsCount}));
            ratingsView.setVisibility(View.VISIBLE);
            notYetRatedView.setVisibility(View.GONE);
            avgRatingView.setText(TextUtils.getRatingString(regionRow.region.rating));
            avgRatingView.setVisibility(View.VISIBLE);
        } else {
            ratingsView.setVisibility(View.GONE);
            notYetRatedView.setVisibility(View.VISIBLE);
            avgRatingView.setVisibility(View.GONE);
        }

        nameView.setText(regionRow.region.name);
    }

    public synchronized void replaceItems(List<RegionRow> regionRows) {
        // Both lists get the same rows, and no notify call is made here, so the caller must tell
        // the RecyclerView about the change.
        this.items.clear();
        this.visibleItems.clear();
        this.items.addAll(regionRows);
        this.visibleItems.addAll(regionRows);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // StickyRegionHeaderDecoration casts the list's adapter back to RegionAdapter, so these
        // decorations only fit lists backed by this class.
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new StickyHeaderDecoration());
        recyclerView.addItemDecoration(new StickyRegionHeaderDecoration());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegionRow regionRow = this.getItem(position);
        switch (holder.getItemViewType()) {
        case 0:
            RegionAdapter.CountryViewHolder countryViewHolder = (RegionAdapter.CountryViewHolder)holder;
            bindCountryHeader(holder.itemView.getContext(), regionRow, countryViewHolder.regionsInView, countryViewHolder.countView);
            break;
        case 1:
            RegionAdapter.RegionWithSubregionsViewHolder regionWithSubregionsViewHolder = (RegionAdapter.RegionWithSubregionsViewHolder)holder;
            this.bindRegionRow(holder.itemView.getContext(), regionRow, regionWithSubregionsViewHolder.nameView, regionWithSubregionsViewHolder.subRegionsView, regionWithSubregionsViewHolder.ratingsView, regionWithSubregionsViewHolder.notYetRatedView, regionWithSubregionsViewHolder.avgRatingChip);
            break;
        case 2:
            RegionAdapter.RegionViewHolder regionViewHolder = (RegionAdapter.RegionViewHolder)holder;
            this.bindRegionRow(holder.itemView.getContext(), regionRow, regionViewHolder.nameView, null, regionViewHolder.ratingsView, regionViewHolder.notYetRatedView, regionViewHolder.avgRatingChip);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
        // Region rows with subregions get two listeners: mode 0 on the whole row opens its detail
        // screen, and mode 1 on the subregion link expands or collapses its children in place.
        case 1:
            RegionAdapter.RegionWithSubregionsViewHolder regionWithSubregionsViewHolder = new RegionAdapter.RegionWithSubregionsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false));
            regionWithSubregionsViewHolder.itemView.setOnClickListener(new RegionClickListener(this, regionWithSubregionsViewHolder, parent, 0));
            regionWithSubregionsViewHolder.subRegionsView.setOnClickListener(new RegionClickListener(this, regionWithSubregionsViewHolder, parent, 1));
            return regionWithSubregionsViewHolder;
        case 2:
            // Subregion rows inflate the same region layout but bind no subregion link.
            RegionAdapter.RegionViewHolder regionViewHolder = new RegionAdapter.RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false));
            regionViewHolder.itemView.setOnClickListener(new DispatchingClickListener(this, regionViewHolder, parent));
            return regionViewHolder;
        case 0:
        default:
            RegionAdapter.CountryViewHolder countryViewHolder = new RegionAdapter.CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
            countryViewHolder.itemView.setOnClickListener(new ViewClickDispatcher(this, countryViewHolder));
            return countryViewHolder;
        }
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView regionsInView;
        public TextView countView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.regionsInView = (TextView)itemView.findViewById(R.id.regions_in);
            this.countView = (TextView)itemView.findViewById(R.id.count);
        }
    }

    public static class RegionWithSubregionsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public Chip avgRatingChip;
        public TextView ratingsView;
        public TextView notYetRatedView;
        public TextView subRegionsView;

        public RegionWithSubregionsViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView)itemView.findViewById(R.id.name);
            this.avgRatingChip = (Chip)itemView.findViewById(R.id.avg_rating);
            this.ratingsView = (TextView)itemView.findViewById(R.id.ratings);
            this.notYetRatedView = (TextView)itemView.findViewById(R.id.not_yet_rated);
            this.subRegionsView = (TextView)itemView.findViewById(R.id.sub_regions);
        }
    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public Chip avgRatingChip;
        public TextView ratingsView;
        public TextView notYetRatedView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView)itemView.findViewById(R.id.name);
            this.avgRatingChip = (Chip)itemView.findViewById(R.id.avg_rating);
            this.ratingsView = (TextView)itemView.findViewById(R.id.ratings);
            this.notYetRatedView = (TextView)itemView.findViewById(R.id.not_yet_rated);
        }
    }

    public static class RegionDiffCallback extends DiffUtil.Callback {
        public final List<RegionAdapter.RegionRow> newItems;
        public final List<RegionAdapter.RegionRow> oldItems;

        /**
         * Argument order is the new list first and the old list second.
         */
        public RegionDiffCallback(List<RegionAdapter.RegionRow> newItems, List<RegionAdapter.RegionRow> regionRows) {
            this.newItems = newItems;
            this.oldItems = regionRows;
        }

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows are the same item when their region wineId matches, which is the same key
            // getItemId uses.
            return this.oldItems.get(oldItemPosition).region.wineId == this.newItems.get(newItemPosition).region.wineId;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // RegionRow declares no equals, so this compares references: a rebuilt row with the
            // same id is reported as changed and rebound.
            return this.oldItems.get(oldItemPosition).equals(this.newItems.get(newItemPosition));
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // With no payload, a changed row gets a full rebind.
            return null;
        }
    }

    /**
     * One list row: viewType 1 is a country header, 2 a region with subregions and 3 an inserted
     * subregion, and parent links an inserted row to the region it was expanded from, which the
     * sticky header reads.
     */
    public static class RegionRow {
        public final int viewType;
        public final RegionAdapter.RegionRow parent;
        public final int subregionCount;
        public WineRatingInfo region;
        /**
         * Number of child rows currently inserted directly after this row; 0 means the row is
         * collapsed.
         */
        public int openChildCount;

        public RegionRow(int viewType, long id, RegionAdapter.RegionRow parent, int subregionCount, WineRatingInfo region) {
            this.viewType = viewType;
            this.parent = parent;
            this.subregionCount = subregionCount;
            this.region = region;
        }
    }
}
