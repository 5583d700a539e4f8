/*
 * Supplies one title row per string in items, as a section of the parent adapter, showing each
 * text in a reused title holder.
 */
package app.filter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.ui.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The title rows at the top of the sort-and-filter list, one row per text.
 */
public class HeaderAdapter extends AdapterSection<RecyclerView.ViewHolder> {

    /**
     * The section's row count and each row's text come from this list, position for position.
     */
    public final List<String> items = new ArrayList<>();

    public HeaderAdapter(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // onBindViewHolder depends on this type, because it casts every holder back to TitleHolder
        // to reach its text view.
        return new TitleFilterAdapter.TitleHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView titleView = ((TitleFilterAdapter.TitleHolder) holder).titleView;
        titleView.setText(items.get(position));
    }
}
