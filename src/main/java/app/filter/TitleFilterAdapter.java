/*
 * Shows section titles, one row per string resource id in values, each inflated from
 * sort_filter_title.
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

public class TitleFilterAdapter extends AdapterSection<RecyclerView.ViewHolder> {

    /**
     * Nothing in this class adds to values or notifies on change, so code that edits the list has
     * to notify the adapter for new titles to appear.
     */
    public List<Integer> values = new ArrayList<>();

    public TitleFilterAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleHolder cbh = (TitleHolder) holder;
        int str = this.values.get(position);
        // str is an int, so setText treats it as a string resource id, not as text.
        cbh.titleView.setText(str);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TitleHolder(parent);
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public TitleHolder(ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.sort_filter_title, parent, false));
            titleView = (TextView) itemView.findViewById(R.id.sort_filter_title);
        }
    }
}
