package params;

import request.SyncRequest;

/**
 * Asks for the case list; the filter (a WHERE clause, possibly empty) follows "from Case" in the query.
 */
public class CaseListRequest implements SyncRequest {
    public final String queryFilter;

    public CaseListRequest(String queryFilter) {
        this.queryFilter = queryFilter;
    }
}
