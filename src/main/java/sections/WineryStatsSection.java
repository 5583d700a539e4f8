/*
 * Shows a region's winery and wine counts as a single text row, formatted by the winery_stats
 * string with the winery count first and the wine count second.
 */
package sections;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * How many wineries and wines a region has.
 */
public class WineryStatsSection extends AdapterSection<RecyclerView.ViewHolder> {
    public int wineriesCount;
    public int winesCount;

    public WineryStatsSection(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row exists when either count is above zero; with both at their default of 0 it is
        // hidden. Call refresh after changing the counts.
        return wineriesCount > 0 || winesCount > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(holder.itemView.getContext().getString(R.string.winery_stats, wineriesCount, winesCount));
    }
}
