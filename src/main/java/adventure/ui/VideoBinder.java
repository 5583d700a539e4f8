/*
 * Lists the strings in videoUrls as Button rows labelled with the play-the-video string, each with
 * a click listener that carries its URL. Unlike its sibling binders, it counts and binds from
 * videoUrls, not from items.
 */
package adventure.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterConfig;
import app.adventure.ui.WineAdventureClickListener;
import app.support2.ActivitySource;

/**
 * Binds the videos of a chapter, one row per video URL; tapping a row plays it.
 */
public class VideoBinder extends BinderBase {
    /**
     * Filled from outside; its order is the row order.
     */
    public final List<String> videoUrls = new ArrayList<>();

    public VideoBinder(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource) {
        super(adapterConfig, context, fragmentManager, activitySource);
    }

    @Override
    public int getItemCount() {
        // Rows come from videoUrls, so the inherited items list plays no part in this section's
        // size.
        return videoUrls.size();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Button) holder.itemView).setText(com.soltator.wine_adventure.R.string.play_the_video);
        // Each bind sets a fresh listener with this row's URL, so a recycled button plays the
        // right video.
        holder.itemView.setOnClickListener(new WineAdventureClickListener(this, videoUrls.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new Button(parent.getContext())) {
        };
    }
}
