package app.content;

import java.util.List;

/**
 * A top-level help category and the categories below it.
 */
public interface SectionModel {

	String getName();

	String getLabel();

	List<TreeNodeModel> getChildren();
}
