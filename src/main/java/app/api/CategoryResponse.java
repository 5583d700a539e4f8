package app.api;

import java.util.List;

/**
 * The help article categories as the knowledge service sends them.
 */
public class CategoryResponse {

    public List<Node> categories;

    /**
     * One category and the categories under it.
     */
    public static class Node {
        public String name;
        public String label;
        public List<Node> children;

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public List<Node> getChildren() {
            return children;
        }
    }
}
