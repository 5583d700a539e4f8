/*
 * Base for the filter sections of a sectioned list: it holds one category's SortAndFilterItem
 * rows, caps how many are reported, and tracks at most one selected row. Subclasses create and
 * cast their own holder, run the shared bind first, then fill in name, count and icon. A click
 * toggles the row, rebinds the row chosen before and reports to the listener, which is cast to
 * SearchFilterFragment and so has to be one.
 */
package app.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.search.model.SortAndFilterItem;
import app.ui.ViewInflater;

import com.soltator.CoreApplication;
import com.soltator.database.CategoryType;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public abstract class FilterAdapter extends AdapterSection<RecyclerView.ViewHolder> {

    public static final int DEFAULT_POSITION = 0;

    public String categoryName;
    public boolean collapsed = true;
    public boolean hasItems = true;
    public List<SortAndFilterItem> items = new ArrayList<>();
    public SelectionListener listener;
    /**
     * Section index of the checked row, or null when no row is checked.
     */
    public Integer selectedPosition;
    public int visibleLimit;

    public FilterAdapter(AdapterConfig config, SelectionListener listener, String categoryName) {
        super(config);
        this.listener = listener;
        this.categoryName = categoryName;
    }

    @Override
    public int getItemCount() {
        // With more than three items and collapsed false, only the first three rows are reported;
        // e.g. 5 items gives 3, and after setCollapsed(true) it gives 5. With three or fewer items
        // all are reported either way.
        if (items.size() > 3 && !collapsed) {
            return 3;
        } else
            return items.size();
    }

    public void addItems(List<SortAndFilterItem> items) {
        this.items.addAll(items);
        collapsed = this.items.size() <= 3;
        hasItems = this.items.size() > 0;
        this.notifyDataSetChanged();
    }

    /** Whether every row shows, so the section needs no "show all" row. */
    public boolean showingAll = true;

    /** Shows these items instead of the ones shown before. */
    public void setItems(List<SortAndFilterItem> items) {
        this.items.clear();
        addItems(items);
        // Read after addItems has recomputed collapsed, so showingAll is true exactly when the new
        // list has three items or fewer.
        showingAll = collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        // Announces the newly reported rows to the parent: section row 3 is rebound and
        // items.size() - 4 rows are reported inserted at the position parentAdapter.getPosition
        // gives for index 4; e.g. 7 items gives 3.
        int remainingCount = items.size() - 4;
        notifyItemChanged(3);
        parentAdapter.notifyItemRangeInserted(parentAdapter.getPosition(this, 4), remainingCount);
    }

    public interface SelectionListener { }

    public abstract class FilterItemHolder<T extends CategoryType> extends RecyclerView.ViewHolder {
        public final CategoryType item;
        /**
         * These lookups run after the super constructor has stored the inflated filter_item row in
         * itemView.
         */
        public final ImageView iconView = (ImageView) itemView.findViewById(R.id.imgView);
        public final TextView countView = (TextView) itemView.findViewById(R.id.no_of_items_TextView);
        public final CheckedTextView checkedMark = (CheckedTextView) itemView.findViewById(R.id.checked_mark);
        public final TextView nameView = (TextView) itemView.findViewById(R.id.item_name_TextView);
        public final TextView myCollectionCount = (TextView) itemView.findViewById(R.id.my_collection_count_TextView);
        public final ImageView myCollectionIcon = (ImageView) itemView.findViewById(R.id.my_collection_ImageView);
        public Context context = CoreApplication.instance.getApplicationContext();

        public FilterItemHolder(ViewGroup parent, CategoryType item) {
            super(ViewInflater.inflate(parent, R.layout.filter_item, parent, false));
            this.item = item;
        }

        public void bind(final SortAndFilterItem filterItem, final int position) {
            // position is the index this holder was bound at, so only the row matching
            // selectedPosition shows a check.
            checkedMark.setChecked(selectedPosition != null && selectedPosition.equals(position));
            // Only the section whose name matches the my_cellar string, ignoring case, shows the
            // collection count and icon.
            if (FilterAdapter.this.categoryName.equalsIgnoreCase(context.getString(R.string.my_cellar))) {
                myCollectionCount.setVisibility(View.VISIBLE);
                myCollectionIcon.setVisibility(View.VISIBLE);
                myCollectionCount.setText(String.valueOf(filterItem.getCellarCount()));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int defaultPosition = FilterAdapter.DEFAULT_POSITION;
                    new StringBuilder("onClick: ").append(filterItem);
                    if (checkedMark.isChecked()) {
                        checkedMark.setChecked(false);
                        selectedPosition = null;
                        ((SearchFilterFragment)listener).onFilterSelected(null, null);
                    } else {
                        checkedMark.setChecked(true);
                        Integer previousSelection = selectedPosition;
                        selectedPosition = position;
                        // Rebinding the old row lets its bind clear its check, since
                        // selectedPosition no longer matches it; with no earlier choice there is
                        // nothing to redraw.
                        if (previousSelection != null) {
                            notifyItemChanged(previousSelection);
                        }
                        ((SearchFilterFragment)getFilterAdapter().listener).onFilterSelected(item, filterItem);
                    }
                }
            });
        }

        final FilterAdapter getFilterAdapter() {
            return FilterAdapter.this;
        }
    }
}
