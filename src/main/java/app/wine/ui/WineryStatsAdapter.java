/*
 * Shows a single statistics row with the winery and wine counts. The counts are written into the
 * views when the holder is created and binding changes nothing. So wineriesCount and winesCount
 * must be set before the section's view is created, and later changes to them are not shown on an
 * existing holder.
 */
package app.wine.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import app.adapter.AdapterConfig;

public class WineryStatsAdapter extends SectionAdapter {
    public int wineriesCount;
    public int winesCount;

    public WineryStatsAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatsViewHolder vh = (StatsViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        StatsViewHolder vh = new StatsViewHolder(parent);

        // Counts appear as plain decimal text, for example 12 becomes "12"; a zero count shows
        // "0".
        vh.wineriesCountView.setText(Integer.toString(wineriesCount));
        vh.winesCountView.setText(Integer.toString(winesCount));

        return vh;
    }

    public static class StatsViewHolder extends RecyclerView.ViewHolder {
        public final TextView winesCountView;
        public final TextView wineriesCountView;

        public StatsViewHolder(ViewGroup parent) {
            // The holder inflates its own row layout from the parent's context, so
            // onCreateViewHolder only needs to pass the parent.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.winery_wine_statistics_binder, parent, false));
            winesCountView = itemView.findViewById(R.id.wines_count);
            wineriesCountView = itemView.findViewById(R.id.wineries_count);
        }
    }
}
