/*
 * Builds an in-memory tree from a CategoryResponse node hierarchy, with one TreeNode per source
 * node, each carrying a Leaf. build recurses depth-first. Each child is linked both ways: it is
 * added to its parent's ordered child set and given a back-reference to that parent.
 */
package app.article;

import app.api.CategoryResponse;
import app.content.LeafModel;
import app.content.TreeNodeModel;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TreeNode implements TreeNodeModel {

    public final Leaf data;
    public final Set<TreeNodeModel> childSet;
    /**
     * A read-only view of childSet. childSet keeps insertion order, so the children come back in
     * source order.
     */
    public final Set<TreeNodeModel> children;
    public TreeNode parent;

    public TreeNode(Leaf data) {
        this.childSet = new LinkedHashSet<>();
        this.children = Collections.unmodifiableSet(childSet);
        this.data = data;
    }

    public static TreeNode build(CategoryResponse.Node source, String parentName) {
        String name = source.getName();
        String label = source.getLabel();
        int count = source.getChildren().size();
        // The leaf's rank is the number of direct children, and its value is the parent's name.
        // For a root a with leaf children b and c, a gets rank 2, and b gets rank 0 and value a.
        TreeNode parent = new TreeNode(new Leaf(name, label, count, parentName));
        for (CategoryResponse.Node node2 : source.getChildren()) {
            TreeNode treeNode = TreeNode.build(node2, parent.data.name);
            // detach from any previous parent before re-attaching
            if (treeNode.parent != null) {
                treeNode.parent.childSet.remove(treeNode);
            }
            parent.childSet.add(treeNode);
            treeNode.parent = parent;
        }
        return parent;
    }

    @Override
    public LeafModel getData() {
        return data;
    }

    @Override
    public TreeNodeModel getParent() {
        return parent;
    }

    @Override
    public Set<TreeNodeModel> getChildren() {
        return children;
    }
}
