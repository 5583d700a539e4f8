/*
 * A section of zero or one row, a "show more" row that is present only while collapsed is true.
 * collapsed starts false, so the row stays hidden until the owner sets the flag. The click handler
 * is attached once, when the holder is created, as a SearchHistoryClickListener given the holder
 * and the listener.
 */
package app.explorer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import soltator.web.app.R;

/** The "show more" row under a shortened list of recent searches; shown while collapsed. */
public class ShowMoreSection extends AdapterSection<ShowMoreSection.Holder> {
    /** Marks the suggestions list whose recent searches the row expands. */
    public interface Listener {
    }

    public final Listener listener;
    /**
     * Setting this field does not notify the list, so the owner must refresh for the row to appear
     * or disappear.
     */
    public boolean collapsed;

    public ShowMoreSection(AdapterConfig parentAdapter, Listener listener) {
        super(parentAdapter);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return collapsed ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_show_more, parent, false));
        // The handler is attached at creation and not at bind time because the row has no
        // per-position data, and a recycled holder keeps its handler.
        holder.itemView.setOnClickListener(new SearchHistoryClickListener(holder, listener));
        return holder;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
