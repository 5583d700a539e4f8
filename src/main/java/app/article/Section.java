/*
 * A named, labelled node that holds a list of tree nodes as its children. The list is stored by
 * reference, and getChildren wraps it in a new unmodifiable view on each call. Callers can read it
 * but not change it, while changes made through the original list still show.
 */
package app.article;

import app.content.SectionModel;
import app.content.TreeNodeModel;

import java.util.Collections;
import java.util.List;

public class Section implements SectionModel {

    public final String name;
    public final String label;
    public final List<TreeNodeModel> children;

    public Section(String id, String title, List<TreeNodeModel> children) {
        this.name = id;
        this.label = title;
        this.children = children;
    }

    @Override
    public List<TreeNodeModel> getChildren() {
        return Collections.unmodifiableList(children);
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
