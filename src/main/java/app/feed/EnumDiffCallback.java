/*
 * A DiffUtil callback over two lists of feature flags. Items count as the same when their toString
 * text matches; their contents are compared with equals.
 */
package app.feed;

import androidx.recyclerview.widget.DiffUtil;

import app.support2.FeatureFlag;

import java.util.List;

public class EnumDiffCallback extends DiffUtil.Callback {
    /**
     * Raw lists whose elements are cast to FeatureFlag, so an element of any other type throws
     * ClassCastException.
     */
    public final List oldItems;
    public final List newItems;
    public EnumDiffCallback(OverrideTweaksAdapter overrideTweaksAdapter, List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two flags with equal text are treated as one item, so a difference between them shows as
        // a change rather than a removal plus an insertion.
        String oldText = ((FeatureFlag) oldItems.get(oldItemPosition)).toString();
        String newText = ((FeatureFlag) newItems.get(newItemPosition)).toString();
        return oldText.equals(newText);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return ((FeatureFlag) oldItems.get(oldItemPosition)).equals(newItems.get(newItemPosition));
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
