package app.listview;

/**
 * The filter of a case list view: its scope and the condition the cases must meet.
 */
public class ListViewFilter {
    public final String scope;
    public final String filterCondition;

    public ListViewFilter(String scope, String filterCondition) {
        this.scope = scope;
        this.filterCondition = filterCondition;
    }
}
