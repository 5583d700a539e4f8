/*
 * Immutable leaf entry whose constructor renames fragment to name and count to rank. toString
 * returns the label, so a Leaf displays as its label text.
 */
package app.article;

import app.content.LeafModel;

public class Leaf implements LeafModel {

    public final String name;
    public final String label;
    public final int rank;
    public final String value;

    public Leaf(String fragment, String label, int count, String value) {
        super();
        this.name = fragment;
        this.label = label;
        this.rank = count;
        this.value = value;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return label;
    }
}
