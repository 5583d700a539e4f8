/*
 * A section of at most one row: a single TextView joining a title and plain values, shown only
 * while there are values.
 */
package app.wine.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * A fact line of plain texts (alcohol, certifications, closure, …) under a title.
 */
public class ListFactRow extends AdapterSection<RecyclerView.ViewHolder> {
    public Activity host;
    public int titleRes;
    public List<String> values;
    public boolean visible;

    public ListFactRow(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    public void bind(Activity host, int titleRes, List<String> values) {
        this.host = host;
        this.titleRes = titleRes;
        this.values = values;
        // Null or empty values give a count of 0, so bindViewHolder never joins a null list.
        visible = values != null && !values.isEmpty();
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
        // The title resource is read at bind time and the values are joined with commas, e.g. a
        // title "Closure" with ["Cork", "Screw cap"] gives "Closure: Cork, Screw cap".
        text.setText(text.getContext().getString(titleRes) + ": " + TextUtils.join(", ", values));
    }
}
