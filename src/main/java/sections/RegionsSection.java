/*
 * Lists the regions next to region as one row of clickable names, each opening that region's
 * detail page. Which regions show is worked out on every call from region's parent and sub lists,
 * so refresh only has to redraw after region changes.
 */
package sections;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * The regions around a region: the ones it lies in, else the ones it holds; each opens its page.
 */
public class RegionsSection extends AdapterSection<RecyclerView.ViewHolder> {
    public RegionBackend region;

    public RegionsSection(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    private List<RegionBackend> regions() {
        if (region == null) {
            return null;
        }
        // Parents win when there are any; otherwise the sub-regions, which may themselves be null
        // or empty. Example: parents [A] and subs [B, C] shows only A; no parents and subs [B, C]
        // shows B and C.
        return region.parentRegions != null && !region.parentRegions.isEmpty() ? region.parentRegions : region.subRegions;
    }

    @Override
    public int getItemCount() {
        List<RegionBackend> regions = regions();
        // No row when there is no region or the chosen list is null or empty, so bindViewHolder
        // only ever loops over a non-empty list.
        return regions != null && !regions.isEmpty() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout box = (LinearLayout) holder.itemView;
        box.removeAllViews();
        for (final RegionBackend other : regions()) {
            TextView name = new TextView(box.getContext());
            name.setText(other.getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes the context from the clicked view, so no activity needs to be stored;
                    // the page gets the region's id under object_id.
                    Intent intent = new Intent(view.getContext(), RegionPageDetailActivity.class);
                    intent.putExtra("object_id", other.getId());
                    view.getContext().startActivity(intent);
                }
            });
            box.addView(name);
        }
    }
}
