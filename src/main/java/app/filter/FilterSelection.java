package app.filter;

/**
 * A filter chosen for a case list: the scope it applies to and its condition.
 */
public class FilterSelection {

	private final String scope;
	private final String filterCondition;

	public FilterSelection(String scope, String filterCondition) {
		this.scope = scope;
		this.filterCondition = filterCondition;
	}

	public String getScope() {
		return scope;
	}

	public String getFilterCondition() {
		return filterCondition;
	}
}
