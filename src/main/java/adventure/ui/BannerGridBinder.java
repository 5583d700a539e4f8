/*
 * Renders each BannerGrid as a vertical LinearLayout. On every bind the layout is cleared and
 * refilled with one ImageView per banner, each image is loaded with Picasso, and each view gets a
 * click listener built from the holder and its banner. The holder carries this binder as outer.
 */
package adventure.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soltator.models.BannerGrid;

import app.adapter.AdapterConfig;
import app.adventure.ui.WineAdventureClickListener;
import app.support2.ActivitySource;

/**
 * Binds banner grids: one image per banner, each opening its link.
 */
public class BannerGridBinder extends BinderBase {

    public BannerGridBinder(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource) {
        super(adapterConfig, context, fragmentManager, activitySource);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both casts assume that this position holds a BannerGrid and that the holder came from
        // this binder's onCreateViewHolder.
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        BannerGrid grid = (BannerGrid) items.get(position);
        LinearLayout layout = (LinearLayout) viewHolder.itemView;
        // A recycled layout still holds the previous grid's images, so it is emptied before the
        // new ones are added.
        layout.removeAllViews();
        // A grid with no banner list leaves an empty row.
        if (grid.banners == null) {
            return;
        }
        for (BannerGrid.Banner banner : grid.banners) {
            ImageView imageView = new ImageView(layout.getContext());
            layout.addView(imageView);
            // Picasso loads the image in the background and sets it into the view when it is
            // ready.
            Picasso.get().load(banner.image).into(imageView);
            imageView.setOnClickListener(new WineAdventureClickListener(viewHolder, banner));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        // Vertical, so the banners stack one under another.
        layout.setOrientation(LinearLayout.VERTICAL);
        // Passes this binder, so the holder carries it as outer.
        return new BannerViewHolder(layout, this);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final BannerGridBinder outer;

        public BannerViewHolder(View itemView, BannerGridBinder outer) {
            super(itemView);
            this.outer = outer;
        }
    }
}
