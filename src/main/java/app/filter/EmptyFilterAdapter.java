/*
 * Lists messages for filter sections that have nothing to show, one row per string resource id in
 * values. addValue and addMessage both append an id and refresh the whole section, so adding the
 * same id twice shows the message twice.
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

public class EmptyFilterAdapter extends AdapterSection<RecyclerView.ViewHolder> {

    public List<Integer> values = new ArrayList<>();

    public EmptyFilterAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmptyHolder cbh = (EmptyHolder) holder;
        int str = this.values.get(position);
        // str is an int, so setText resolves it as a string resource id rather than showing the
        // number.
        cbh.emptyText.setText(str);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EmptyHolder(parent);
    }

    public void addValue(int value) {
        values.add(value);
        this.notifyDataSetChanged();
    }

    /** Adds the message (a string resource id) of a filter section without entries. */
    public void addMessage(int message) {
        addValue(message);
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        /**
         * The initializer runs after the super constructor has stored the inflated
         * filter_empty_item row in itemView, so the lookup finds its TextView.
         */
        public final TextView emptyText = (TextView) itemView.findViewById(R.id.text_view_empty_filter);

        public EmptyHolder(ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.filter_empty_item, parent, false));
        }
    }
}
