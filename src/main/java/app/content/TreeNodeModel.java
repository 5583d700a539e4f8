package app.content;

import java.util.Set;

/**
 * A category in the tree of help categories.
 */
public interface TreeNodeModel {

	LeafModel getData();

	TreeNodeModel getParent();

	Set<TreeNodeModel> getChildren();
}
