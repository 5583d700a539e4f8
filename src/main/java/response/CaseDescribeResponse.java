package response;

/**
 * The describe of a list view: its id, scope and the query that lists its cases.
 */
public class CaseDescribeResponse {
    public String id;
    public String scope;
    public String query;
}
