package app.content;

import java.util.List;

/**
 * A flat list of help categories.
 */
public interface ItemListModel {

	List<LeafModel> getEntries();
}
