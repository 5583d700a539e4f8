/*
 * Adapter section showing one row that lists related styles by name, and each name opens
 * StylePageDetailActivity for its style. The caller sets styles and host, then calls bind to
 * decide whether the row shows. Each style is loaded from the local database by its related id
 * every time the row binds.
 */
package rows;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTroRelated;
import com.soltator.elbevik.activities.StylePageDetailActivity;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.database.DaoOpenHelper;

/**
 * The styles related to a wine style; each opens its page.
 */
public class WineStyleRelatedRow extends AdapterSection<RecyclerView.ViewHolder> {
    public List<DorvoTroRelated> styles;
    /**
     * Used as the Intent context and to start the page, so it must be set before any name is
     * clicked.
     */
    public Activity host;
    private boolean bound;

    public WineStyleRelatedRow(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    public void bind() {
        // A null or empty list hides the row. A list whose styles all fail to load still shows the
        // row, with no names in it.
        bound = styles != null && !styles.isEmpty();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bound ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        LinearLayout list = new LinearLayout(parent.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return new RecyclerView.ViewHolder(list) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout list = (LinearLayout) holder.itemView;
        // A recycled holder keeps its old names, so they are removed first.
        list.removeAllViews();
        for (DorvoTroRelated related : styles) {
            // One database load per related entry, repeated on every bind.
            final DorvoTro style = DaoOpenHelper.getDorvoTroDao().load(related.getRelated_id());
            // Styles missing from the database, or with no name, are skipped rather than shown
            // blank.
            if (style == null || TextUtils.isEmpty(style.getName())) {
                continue;
            }
            TextView name = new TextView(list.getContext());
            name.setText(style.getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(host, StylePageDetailActivity.class);
                    // style is final so the click handler can capture it. The page receives the
                    // style's id under "object_id".
                    intent.putExtra("object_id", style.getId());
                    host.startActivity(intent);
                }
            });
            list.addView(name);
        }
    }
}
