/*
 * Lists sort options as rows with a name, an icon and a check mark, plus a show-all row while
 * collapsed. Clicking an option records its position here and in the adapter's checkedSortIndex.
 * Clicking show-all expands the section and removes it from the adapter's expandable sections.
 * Both clicks end in refresh, which rebinds every row.
 */
package app.filter;

import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterSection;
import app.ui.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The sort section of the sort-and-filter list: one checkable row per sort option with its icon.
 * Collapsed it shows three options and a "show all" row; the checked option is the adapter's sort.
 */
public class SortSectionItem extends AdapterSection<RecyclerView.ViewHolder> {

    private static final int TYPE_OPTION = 0;
    private static final int TYPE_SHOW_ALL = 1;

    public final SortAndFilterAdapter adapter;
    public final List<String> names = new ArrayList<>();
    /**
     * Paired by index with names: binding a position reads both lists, so iconIds needs an entry
     * for every shown name.
     */
    public final List<Integer> iconIds = new ArrayList<>();
    public int checkedIndex;
    public boolean showAll;

    public SortSectionItem(SortAndFilterAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    /** Shows the options again after they or the checked one changed. */
    public void refresh() {
        // Both click handlers call this, so each change of selection or expansion clears the
        // adapter's cache and rebinds the rows.
        adapter.cache.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Six names collapsed give 4 rows: three options and a show-all row. Three or fewer names
        // give just the options, with no show-all row.
        return showAll || names.size() <= 3 ? names.size() : 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 3 of a collapsed list of more than three names is the show-all row. With
        // three or fewer names no position reaches 3.
        return showAll || position < 3 ? TYPE_OPTION : TYPE_SHOW_ALL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SHOW_ALL) {
            return new ShowAllFilterAdapter.ShowAllHolder(parent);
        }
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; the row's views are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.filter_item, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The show-all row binds only its click listener, then stops before the option binding
        // below.
        if (holder instanceof ShowAllFilterAdapter.ShowAllHolder) {
            ((ShowAllFilterAdapter.ShowAllHolder) holder).showAllButton.setOnClickListener(v -> {
                showAll = true;
                adapter.expandState.expandableSections.remove(SortAndFilterAdapter.SectionType.SORT);
                refresh();
            });
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.item_name_TextView)).setText(names.get(position));
        ((ImageView) holder.itemView.findViewById(R.id.imgView)).setImageResource(iconIds.get(position));
        ((CheckedTextView) holder.itemView.findViewById(R.id.checked_mark)).setChecked(position == checkedIndex);
        // The lambda keeps the position from bind time; refresh rebinds every row, so each row
        // gets its current position again.
        holder.itemView.setOnClickListener(v -> {
            checkedIndex = position;
            // Both copies are set so the section's check mark and the adapter's chosen sort stay
            // the same.
            adapter.checkedSortIndex = position;
            refresh();
        });
    }
}
