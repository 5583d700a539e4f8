/*
 * Shows sort option names as checkable rows: getItemCount limits the rows while collapsed, and
 * onBindViewHolder takes each row's text from items and its check mark from checkedIndex.
 */
package app.filter;

import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.ui.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The sort options of the filter list, one checkable row each. Until expanded, at most three rows
 * show.
 */
public class SortFilterAdapter extends AdapterSection<RecyclerView.ViewHolder> {

    public List<String> items = new ArrayList<>();
    public boolean expanded;
    /**
     * Each row is checked only when its position equals this index, so an index outside the shown
     * rows leaves every row unchecked.
     */
    public int checkedIndex;

    public SortFilterAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public int getItemCount() {
        // With five items collapsed this gives 3, with two items it gives 2, and expanded with
        // five it gives 5.
        return !expanded && items.size() > 3 ? 3 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SortHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only ever creates SortHolder.
        SortHolder sortHolder = (SortHolder) holder;
        sortHolder.nameView.setText(items.get(position));
        sortHolder.checkedMark.setChecked(position == checkedIndex);
    }

    public static class SortHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView checkedMark;
        public final TextView nameView;

        public SortHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            super(ViewInflater.inflate(parent, R.layout.filter_item, parent, false));
            checkedMark = (CheckedTextView) itemView.findViewById(R.id.checked_mark);
            nameView = (TextView) itemView.findViewById(R.id.item_name_TextView);
        }
    }
}
