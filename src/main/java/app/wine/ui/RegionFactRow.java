/*
 * A section of at most one row naming a region under a title, with a click listener built from
 * this section. bind(host, title, region) stores its inputs; the no-argument bind() works out
 * visibility again from the stored region and refreshes the list.
 */
package app.wine.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Region;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.callbacks.ClickRouter;

/**
 * A fact line naming a region, under a title; it opens the region's page.
 */
public class RegionFactRow extends AdapterSection<RecyclerView.ViewHolder> {
    public Activity host;
    public int titleRes;
    public Region region;
    public boolean visible;

    public RegionFactRow(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    public void bind(Activity host, int titleRes, Region region) {
        this.host = host;
        this.titleRes = titleRes;
        this.region = region;
        bind();
    }

    public void bind() {
        // host fills context only when none is set, so an earlier context is kept across rebinds.
        if (context == null) {
            context = host;
        }
        visible = region != null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        // Runs only while region is non-null, since a null region leaves the count at 0; the text
        // is the title, ": " and the region's name.
        text.setText(text.getContext().getString(titleRes) + ": " + region.getName());
        text.setOnClickListener(new ClickRouter(this));
    }
}
