/*
 * A single heading row that shows how many wines the order has, using the order_summary_wines
 * plural. itemCount is fixed when the section is built, so a different count needs a new section.
 */
package app.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * The heading row of an order summary: how many wines the order has.
 */
public class SummaryItem extends AdapterSection {
    public final int itemCount;

    public SummaryItem(AdapterConfig host, int itemCount) {
        super(host);
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, even for a count of 0. In that case 0 is passed both to
        // pick the plural form and as the number shown.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_summary_heading, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView title = holder.itemView.findViewById(R.id.title);
        title.setText(holder.itemView.getResources().getQuantityString(R.plurals.order_summary_wines, itemCount, itemCount));
    }
}
