package app.content;

import java.util.List;

/**
 * The top-level help categories.
 */
public interface SectionListModel {

	List<SectionModel> getItems();
}
