/*
 * A section base that limits its visible rows to three unless showAll is set, and that reports row
 * insertions to the parent adapter at host positions.
 */
package fenrerex;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

abstract public class CollapsibleAdapter<T extends RecyclerView.ViewHolder> extends AdapterSection<T> {
    public boolean showAll;

    public CollapsibleAdapter(AdapterConfig config) {
        super(config);
    }

    public int getVisibleCount() {
        // For example, five items with showAll false give 3, and two items give 2.
        return showAll || this.getItemCount() <= 3 ? getItemCount() : 3;
    }

    abstract public int getItemCount();

    /** Tells the host that count rows were inserted from this section's row start. */
    public void notifyItemRangeInserted(int start, int count) {
        if (parentAdapter != null) {
            // The section-relative start is mapped to a host row through the parent's getPosition,
            // and the count passes through unchanged.
            parentAdapter.notifyItemRangeInserted(parentAdapter.getPosition(this, start), count);
        }
    }
}
