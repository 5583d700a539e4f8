/*
 * Immutable id and label pair exposed as a LabeledItem, with the name argument stored as the
 * label.
 */
package app.data;

import app.common.LabeledItem;

public class ItemRef implements LabeledItem {

    public final int id;
    public final String label;

    public ItemRef(int id, String name, Integer count) {
        this.id = id;
        this.label = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
