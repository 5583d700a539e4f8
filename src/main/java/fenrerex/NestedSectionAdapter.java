package fenrerex;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.adapter.CompositeAdapter;

/**
 * A titled section of a composite list: a header row showing the section's title, then the rows
 * the child section shows. A section that is not visible has no rows.
 */
public abstract class NestedSectionAdapter extends BaseAdapter2<RecyclerView.ViewHolder> implements TitleProvider {
    public final CompositeAdapter compositeAdapter;
    public CollapsibleAdapter childAdapter;
    public boolean visible = true;

    public NestedSectionAdapter(CompositeAdapter compositeAdapter) {
        super(compositeAdapter);
        this.compositeAdapter = compositeAdapter;
    }

    public abstract CollapsibleAdapter createChildAdapter(CompositeAdapter compositeAdapter);

    /** The child section, made on first use (after the subclass has set what it needs). */
    public CollapsibleAdapter getChildAdapter() {
        if (childAdapter == null) {
            childAdapter = createChildAdapter(compositeAdapter);
        }
        return childAdapter;
    }

    @Override
    public int getItemCount() {
        return visible ? 1 + getChildAdapter().getVisibleCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header; the child's types follow, shifted by one.
        return position == 0 ? 0 : 1 + getChildAdapter().getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            TextView titleView = new TextView(parent.getContext());
            titleView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(titleView) {
            };
        }
        return getChildAdapter().onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(getTitle(null));
            return;
        }
        getChildAdapter().onBindViewHolder(holder, position - 1);
    }
}
