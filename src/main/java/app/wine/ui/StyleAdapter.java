/*
 * A list section with one TextView row per related style; each row's name is looked up from the
 * stored styles by the related entry's id, and its click listener is made from this section and
 * the holder.
 */
package app.wine.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTroRelated;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.callbacks3.ViewClickDispatcher;
import app.database.DaoOpenHelper;

/**
 * The styles related to a style, one name each (read from the stored style); a name opens its
 * style page.
 */
public class StyleAdapter extends AdapterSection<StyleAdapter.StyleViewHolder> {
    public List<DorvoTroRelated> items;

    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public StyleViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    public StyleAdapter(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are asked for.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new StyleViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void bindViewHolder(StyleViewHolder holder, int position) {
        // The lookup runs on every bind; when no stored style has the related id, load gives null
        // and the row shows no name instead of failing.
        DorvoTro style = DaoOpenHelper.getDorvoTroDao().load(items.get(position).getRelated_id());
        holder.name.setText(style != null ? style.getName() : null);
        holder.itemView.setOnClickListener(new ViewClickDispatcher(this, holder));
    }
}
