package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a list shown by an {@link AdapterConfig}: its items are numbered from 0 and the
 * host places them in the list. A section makes its view holders in one of the create methods and
 * binds them in one of the bind methods (subclasses override whichever they use).
 */
public abstract class AdapterSection<T extends RecyclerView.ViewHolder> {

    /** The host adapter. */
    public final AdapterConfig parentAdapter;
    /** The list's context, known once the host is attached to its list. */
    public Context context;

    public AdapterSection(AdapterConfig parentAdapter) {
        this.parentAdapter = parentAdapter;
        this.context = parentAdapter != null ? parentAdapter.getContext() : null;
    }

    public abstract int getItemCount();

    /** The view type of an item, among this section's own types. */
    public int getItemViewType(int position) {
        return 0;
    }

    public long getItemId(int position) {
        return RecyclerView.NO_ID;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no view holder");
    }

    public void onBindViewHolder(T holder, int position) {
        bindViewHolder(holder, position);
    }

    public void bindViewHolder(T holder, int position) {
    }

    // ---- telling the host about changes -------------------------------------------------------

    public void notifyDataSetChanged() {
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void notifyChanged(int position) {
        notifyItemChanged(position);
    }

    public void notifyItemChanged(int position) {
        if (parentAdapter != null) {
            parentAdapter.notifyItemChanged(parentAdapter.getPosition(this, position));
        }
    }

    public void notifyInserted(int position) {
        if (parentAdapter != null) {
            parentAdapter.notifyItemInserted(parentAdapter.getPosition(this, position));
        }
    }

    public void notifyRemoved(int position) {
        if (parentAdapter != null) {
            parentAdapter.notifyItemRemoved(parentAdapter.getPosition(this, position));
        }
    }
}
