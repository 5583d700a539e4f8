/*
 * The constructor creates one InnerAdapter and links itself as its owner. That adapter answers
 * each RecyclerView callback by calling getCount, getItemType, createItem, bindItem or getItemId
 * on the owner. innerAdapter, not this class, is what a RecyclerView must be given.
 */
package app.ui.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

// Subclasses supply the item logic; the inner adapter forwards RecyclerView calls to them.
public abstract class DelegateAdapter<T extends RecyclerView.ViewHolder> {
    public final InnerAdapter<T> innerAdapter;

    abstract public int getCount();

    abstract public int getItemType(int position);

    abstract public void bindItem(T viewHolder, int position);

    abstract public T createItem(ViewGroup parent, int viewType);

    /**
     * Returns -1, the RecyclerView value for no id. Subclasses that turn on stable ids through
     * innerAdapter must override it.
     */
    public long getItemId(int position) {
        return -1L;
    }

    public DelegateAdapter() {
        innerAdapter = new InnerAdapter<>();
        // owner is linked before the constructor returns, so the forwarding methods can rely on it
        // being set.
        innerAdapter.owner = this;
    }

    public static class InnerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        public DelegateAdapter<T> owner;

        @Override
        public void setHasStableIds(boolean hasStableIds) {
            super.setHasStableIds(hasStableIds);
        }

        @Override
        public int getItemCount() {
            return owner.getCount();
        }

        @Override
        public long getItemId(int position) {
            return owner.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return owner.getItemType(position);
        }

        @Override
        public void onBindViewHolder(T holder, int position) {
            owner.bindItem(holder, position);
        }

        @Override
        public T onCreateViewHolder(ViewGroup parent, int viewType) {
            return owner.createItem(parent, viewType);
        }

        @Override
        public void onViewRecycled(T holder) {
            // Recycling does no cleanup; it only checks that owner is set.
            Objects.requireNonNull(owner);
        }
    }
}
