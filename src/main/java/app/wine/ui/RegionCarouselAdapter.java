/*
 * A list section with one TextView row per region, showing its name; each row gets a click
 * listener made from the holder and the region it shows.
 */
package app.wine.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.callbacks3.ViewClickDispatcher;

/**
 * A row of regions, one name each; a name opens its region page.
 */
public class RegionCarouselAdapter extends AdapterSection<RegionCarouselAdapter.RegionViewHolder> {
    public List<RegionBackend> items;

    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public RegionViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    public RegionCarouselAdapter(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are asked for and bindViewHolder never reads a
        // null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new RegionViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void bindViewHolder(RegionViewHolder holder, int position) {
        RegionBackend region = items.get(position);
        holder.name.setText(region.getName());
        // The listener is replaced on each bind, since a recycled holder may now show another
        // region.
        holder.itemView.setOnClickListener(new ViewClickDispatcher(holder, region));
    }
}
