/*
 * A section that shows at most one row: a vertical box holding the title and one clickable name
 * per grape. bind(host, title, grapes) stores its inputs and calls bind(), which decides whether
 * the row exists; bindViewHolder then builds the box's children from the stored fields.
 */
package app.wine.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.elbevik.activities.GrapePageDetailActivity;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * A fact line naming grapes, under a title; each opens the grape's page.
 */
public class GrapeFactRow extends AdapterSection<RecyclerView.ViewHolder> {
    public Activity host;
    public int titleRes;
    public List<Grape> grapes;
    public boolean visible;

    public GrapeFactRow(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    public void bind(Activity host, int titleRes, List<Grape> grapes) {
        this.host = host;
        this.titleRes = titleRes;
        this.grapes = grapes;
        bind();
    }

    public void bind() {
        // A null or empty list hides the row, so bindViewHolder only runs with at least one grape.
        visible = grapes != null && !grapes.isEmpty();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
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
        // A recycled holder keeps its old children, so they are cleared first or the previous
        // title and names would stay; two grapes give three children: the title and two names.
        box.removeAllViews();
        TextView title = new TextView(box.getContext());
        title.setText(titleRes);
        box.addView(title);
        for (final Grape grape : grapes) {
            TextView name = new TextView(box.getContext());
            name.setText(grape.getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(host, GrapePageDetailActivity.class);
                    // The grape's id goes to the page under "object_id"; host starts the page, so
                    // it must be set before a click.
                    intent.putExtra("object_id", grape.getId());
                    host.startActivity(intent);
                }
            });
            box.addView(name);
        }
    }
}
