/*
 * Gives each ExploreBand item a plain Button row. Its only binding is a click listener built from
 * this binder and the band; articleId is fixed at construction.
 */
package adventure.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ExploreBand;

import app.adapter.AdapterConfig;
import app.adventure.ui.WineAdventureClickListener;
import app.support2.ActivitySource;

/**
 * Binds explore bands; tapping a band shows all its wines. A set articleId marks the bands as
 * part of an editorial article.
 */
public class ExploreBandBinder extends BinderBase {
    /**
     * May be null, in which case the bands are not tied to an article.
     */
    public final String articleId;

    public ExploreBandBinder(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource, String articleId) {
        super(adapterConfig, context, fragmentManager, activitySource);
        this.articleId = articleId;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes that this position holds an ExploreBand; the button gets no text, only
        // the listener.
        holder.itemView.setOnClickListener(new WineAdventureClickListener(this, (ExploreBand) items.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the button.
        return new RecyclerView.ViewHolder(new Button(parent.getContext())) {
        };
    }
}
