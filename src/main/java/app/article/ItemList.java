/*
 * Wraps a list of Leaf objects as an unmodifiable list of LeafModel, copying them first so later
 * changes to the source list do not show through getEntries.
 */
package app.article;

import app.content.ItemListModel;
import app.content.LeafModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemList implements ItemListModel {

    public final List<LeafModel> entries;

    public ItemList(List<Leaf> list) {
        List<LeafModel> items = new ArrayList<>(list.size());
        items.addAll(list);
        this.entries = Collections.unmodifiableList(items);
    }

    @Override
    public List<LeafModel> getEntries() {
        return entries;
    }
}
