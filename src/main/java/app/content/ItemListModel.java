package app.content;

import java.util.List;

/**
 * A flat list of help article categories.
 */
public interface ItemListModel {

    List<LeafModel> getEntries();
}
