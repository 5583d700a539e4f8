/*
 * Holds a list of sections and returns the same list reference it was given, with no copy and no
 * read-only wrapper.
 */
package app.article;

import app.content.SectionListModel;
import app.content.SectionModel;

import java.util.List;

public class SectionList implements SectionListModel  {

    public final List<SectionModel> items;

    public SectionList(List<SectionModel> items) {
        this.items = items;
    }

    @Override
    public List<SectionModel> getItems() {
        return items;
    }
}
