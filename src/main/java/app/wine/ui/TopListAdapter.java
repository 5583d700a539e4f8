/*
 * A list section with one TextView row per top list, showing its name. Callers set host and items
 * directly and call bind(), which fills context from host if it is still unset and refreshes the
 * list.
 */
package app.wine.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.callbacks3.ViewClickDispatcher;

/**
 * The top lists of a page, one line each; a line opens its top list.
 */
public class TopListAdapter extends AdapterSection<TopListAdapter.TopListHolder> {
    public Activity host;
    public List<TopList> items;

    public static class TopListHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public TopListHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    public TopListAdapter(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    public void bind() {
        if (context == null) {
            context = host;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindViewHolder never reads a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new TopListHolder(new TextView(parent.getContext()));
    }

    @Override
    public void bindViewHolder(TopListHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
        // The click listener is made from this section and the holder and is replaced on each
        // bind, since holders are recycled.
        holder.itemView.setOnClickListener(new ViewClickDispatcher(this, holder));
    }
}
