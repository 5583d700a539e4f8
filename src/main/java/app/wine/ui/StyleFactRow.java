/*
 * A section of at most one row naming a style under a title. Callers set activity, titleRes and
 * dorvoTro directly, then call refresh(), which decides whether the row exists and refreshes the
 * list.
 */
package app.wine.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.DorvoTro;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.callbacks.ClickRouter;

/**
 * A fact line naming a wine style, under a title; it opens the style's page.
 */
public class StyleFactRow extends AdapterSection<RecyclerView.ViewHolder> {
    public Activity activity;
    public int titleRes;
    public DorvoTro dorvoTro;
    public boolean visible;

    public StyleFactRow(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    public void refresh() {
        // activity fills context only when none is set yet.
        if (context == null) {
            context = activity;
        }
        visible = dorvoTro != null;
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
        // Only reached while dorvoTro is non-null, since otherwise the count is 0; the text is the
        // title, ": " and the style's name.
        text.setText(text.getContext().getString(titleRes) + ": " + dorvoTro.getName());
        text.setOnClickListener(new ClickRouter(this));
    }
}
