package app.model;

/**
 * Names a stored case list.
 */
public class CaseListReference {

	public final String name;

	public CaseListReference(String name) {
		this.name = name;
	}
}
