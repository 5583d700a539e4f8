package fenrerex;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterSection;
import app.adapter.CompositeAdapter;

/**
 * A titled section of a composite list shown as one item: the section's title above a nested list
 * of the rows the child section shows. The child is made with the item's view, on its own
 * composite adapter. A section that is not visible has no item.
 */
public abstract class NestedSectionAdapter extends AdapterSection<RecyclerView.ViewHolder> implements TitleProvider {
    public final CompositeAdapter compositeAdapter;
    public CollapsibleAdapter childAdapter;
    public boolean visible = true;

    public NestedSectionAdapter(CompositeAdapter compositeAdapter) {
        super(compositeAdapter);
        this.compositeAdapter = compositeAdapter;
    }

    public abstract CollapsibleAdapter createChildAdapter(CompositeAdapter compositeAdapter);

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SummaryViewHolder holder = new SummaryViewHolder(parent);
        TextView titleView = new TextView(parent.getContext());
        ((ViewGroup) holder.itemView).addView(titleView, 0);
        CompositeAdapter rows = new CompositeAdapter();
        childAdapter = createChildAdapter(rows);
        rows.adapters.add(childAdapter);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(rows);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).setText(getTitle(null));
    }

    /** Redraws the nested rows (the child's data changed). */
    public void refreshRows() {
        if (childAdapter != null) {
            childAdapter.notifyDataSetChanged();
        }
    }
}
