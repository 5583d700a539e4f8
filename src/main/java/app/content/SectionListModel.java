package app.content;

import java.util.List;

/**
 * The groups of help article categories.
 */
public interface SectionListModel {

    List<SectionModel> getItems();
}
