/*
 * Keeps the paged list an adapter shows and turns each submitted list into adapter change events.
 * A first list or a null list is reported as one whole-range insert or removal. Otherwise DiffUtil
 * compares the old and new lists on the calling thread, while the old list stays readable as the
 * snapshot so getItemCount keeps matching what the adapter last drew.
 */
package paging;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/** Holds the adapter's current paged list and tells the adapter what changed when a new one comes. */
public class PagedDiffer<T> {

    public final RecyclerView.Adapter<?> adapter;
    public final DiffUtil.ItemCallback<T> diffCallback;

    /** The current list; null before the first list. */
    public PagedItems<T> pagedList;

    /** The list shown while a new one is compared; null otherwise. */
    public PagedItems<T> snapshot;

    public PagedDiffer(RecyclerView.Adapter<?> adapter, DiffUtil.ItemCallback<T> diffCallback) {
        this.adapter = adapter;
        this.diffCallback = diffCallback;
    }

    public int getItemCount() {
        // Falls back to the snapshot while a diff runs, since pagedList is null then.
        PagedItems<T> list = pagedList != null ? pagedList : snapshot;
        return list == null ? 0 : list.size();
    }

    public void submitList(final PagedItems<T> newList) {
        final PagedItems<T> oldList = pagedList;
        if (newList == oldList) {
            return;
        }
        if (oldList == null || newList == null) {
            // Counted before pagedList changes, so a removal reports the old list's size.
            int oldCount = getItemCount();
            pagedList = newList;
            if (newList == null) {
                adapter.notifyItemRangeRemoved(0, oldCount);
            } else {
                adapter.notifyItemRangeInserted(0, newList.size());
            }
            return;
        }
        snapshot = oldList;
        pagedList = null;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.storage.get(oldItemPosition);
                T newItem = newList.storage.get(newItemPosition);
                // Null slots match only each other, and the item callback is asked only when both
                // items are present.
                return oldItem == newItem || (oldItem != null && newItem != null && diffCallback.areItemsTheSame(oldItem, newItem));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.storage.get(oldItemPosition);
                T newItem = newList.storage.get(newItemPosition);
                return oldItem == newItem || (oldItem != null && newItem != null && diffCallback.areContentsTheSame(oldItem, newItem));
            }
        });
        // The new list is set before dispatch so adapter callbacks already see its size.
        snapshot = null;
        pagedList = newList;
        result.dispatchUpdatesTo(adapter);
    }
}
