/*
 * Lets DiffUtil compare two lists of OnboardingAdapter.OnboardingItem objects, held as raw lists
 * and cast on every access. Because rows are matched by textResId and then compared on their
 * selected flag, toggling a selection shows up as a change to an existing row rather than as a
 * removal plus an insertion.
 */
package app.feed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DiffCallback extends DiffUtil.Callback {
    /**
     * These are raw lists, so any element that is not an OnboardingItem makes the comparisons
     * throw ClassCastException.
     */
    public final List oldItems;
    public final List newItems;

    public DiffCallback(OnboardingAdapter onboardingAdapter, List allItems, List items) {
        this.oldItems = allItems;
        this.newItems = items;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items count as the same when their textResId matches, and their contents as equal
        // when their selected flags match.
        return ((OnboardingAdapter.OnboardingItem)oldItems.get(oldItemPosition)).textResId == ((OnboardingAdapter.OnboardingItem)newItems.get(newItemPosition)).textResId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return ((OnboardingAdapter.OnboardingItem)oldItems.get(oldItemPosition)).selected == ((OnboardingAdapter.OnboardingItem)newItems.get(newItemPosition)).selected;
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }
}
