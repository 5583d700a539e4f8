package app.content;

import java.util.List;

/**
 * A top-level group of help article categories.
 */
public interface SectionModel {

    List<TreeNodeModel> getChildren();

    String getLabel();

    String getName();
}
