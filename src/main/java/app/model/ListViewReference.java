package app.model;

/**
 * Identifies a stored list view of cases.
 */
public class ListViewReference {

	public final String id;

	public ListViewReference(String id) {
		this.id = id;
	}
}
