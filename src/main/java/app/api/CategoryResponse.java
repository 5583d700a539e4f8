package app.api;

import java.util.List;

/**
 * The tree of help article categories.
 */
public class CategoryResponse {

	/**
	 * One category and the categories below it.
	 */
	public static class Node {
		private String name;
		private String label;
		private List<Node> childCategories;

		public String getName() {
			return name;
		}

		public String getLabel() {
			return label;
		}

		public List<Node> getChildren() {
			return childCategories;
		}
	}
}
