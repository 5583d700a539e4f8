/*
 * Single-row RecyclerView adapter whose only row is a button. Binding attaches a
 * DispatchingClickListener built from this adapter, the holder and the sub-region adapter, so the
 * header and the sub-region list share that adapter.
 */
package regions;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import app.listeners.DispatchingClickListener;
import soltator.web.app.R;

/**
 * The header of a region's details: its "show all" button appends all sub-regions to the
 * sub-region list below.
 */
public class RegionDetailsAdapter extends RecyclerView.Adapter<RegionDetailsAdapter.HeaderViewHolder> {
    public final RegionBackend region;
    public final SubRegionAdapter subRegionAdapter;

    public RegionDetailsAdapter(RegionBackend region, SubRegionAdapter subRegionAdapter) {
        this.region = region;
        this.subRegionAdapter = subRegionAdapter;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The button is built in code rather than inflated, so its text is set here once per
        // holder.
        Button button = new Button(parent.getContext());
        button.setText(R.string.show_all_regions);
        return new HeaderViewHolder(button);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        // Each bind sets a fresh listener, replacing any left from an earlier bind of the same
        // recycled holder.
        holder.showAllButton.setOnClickListener(new DispatchingClickListener(this, holder, subRegionAdapter));
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the region holds.
        return 1;
    }

    /**
     * Keeps a typed reference to the button so binding needs no cast or lookup.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final Button showAllButton;

        public HeaderViewHolder(Button itemView) {
            super(itemView);
            this.showAllButton = itemView;
        }
    }
}
