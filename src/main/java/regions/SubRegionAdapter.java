/*
 * RecyclerView adapter that shows each region of a list as a plain TextView holding its name.
 */
package regions;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

/** The sub-regions of a region, one name a row. */
public class SubRegionAdapter extends RecyclerView.Adapter<SubRegionAdapter.SubRegionViewHolder> {
    /**
     * Public and mutable. After it is replaced, the adapter must be notified before the list
     * redraws, and a null list shows no rows.
     */
    public List<RegionBackend> regions;

    public SubRegionAdapter(List<RegionBackend> regions) {
        this.regions = regions;
    }

    @Override
    public SubRegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubRegionViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(SubRegionViewHolder holder, int position) {
        // position stays below getItemCount, so regions is non-null whenever this runs.
        holder.nameView.setText(regions.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The null guard lets an adapter made before its data arrives show an empty list instead
        // of failing.
        return regions == null ? 0 : regions.size();
    }

    public static class SubRegionViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public SubRegionViewHolder(TextView itemView) {
            super(itemView);
            this.nameView = itemView;
        }
    }
}
