/*
 * A list section with one plain TextView row per grape, showing its name; each row's click
 * listener is built from this section and the grape it shows.
 */
package app.wine.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.callbacks3.ViewClickDispatcher;

/**
 * The grapes of a page, one name each; a name opens its grape page.
 */
public class GrapeAdapter extends AdapterSection<GrapeAdapter.GrapeHolder> {
    public List<Grape> items;

    public static class GrapeHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public GrapeHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    public GrapeAdapter(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the section adds no rows until items is set; a list of 3
        // gives 3 rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new GrapeHolder(new TextView(parent.getContext()));
    }

    @Override
    public void bindViewHolder(GrapeHolder holder, int position) {
        Grape grape = items.get(position);
        holder.name.setText(grape.getName());
        // A new listener is set on every bind, since recycled holders move between grapes.
        holder.itemView.setOnClickListener(new ViewClickDispatcher(this, grape));
    }
}
