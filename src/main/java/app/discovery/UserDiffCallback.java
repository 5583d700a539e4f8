/*
 * Compares two lists of SearchUserAdapter.UserItem for DiffUtil. Rows are the same user when their
 * ids match, and they are unchanged when the items are equal.
 */
package app.discovery;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class UserDiffCallback extends DiffUtil.Callback {

    /**
     * These are raw lists, and each element must be a UserItem or the casts below throw
     * ClassCastException.
     */
    public final List oldItems;
    public final List newItems;

    public UserDiffCallback(SearchUserAdapter adapter, List oldList, List newList) {
        this.oldItems = oldList;
        this.newItems = newList;
    }

    // Size of the old list.
    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    // Size of the new list.
    @Override
    public int getNewListSize() {
        return newItems.size();
    }


    // Compares the two items with equals().
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        SearchUserAdapter.UserItem oldItem = (SearchUserAdapter.UserItem) oldItems.get(oldItemPosition);

        // Unless the item class overrides equals, this is an identity check, so a freshly built
        // item always counts as changed.
        return oldItem.equals(newItems.get(newItemPosition));
    }

    // Compares the two items by id.
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        SearchUserAdapter.UserItem oldItem = (SearchUserAdapter.UserItem) oldItems.get(oldItemPosition);
        SearchUserAdapter.UserItem newItem = (SearchUserAdapter.UserItem) newItems.get(newItemPosition);

        Long oldId = oldItem.getId();
        Long newId = newItem.getId();
        // A null old id never matches, so such rows are treated as removed and reinserted rather
        // than updated.
        return oldId != null && oldId.equals(newId);
    }
}
