package params;

import app.model.ListViewReference;

import request.SyncRequest;

/**
 * Asks for the description (scope and filter) of a list view.
 */
public class CaseDescribeRequest extends ListViewReference implements SyncRequest {
    public final String listViewId;

    public CaseDescribeRequest(String listViewId) {
        super(listViewId);
        this.listViewId = listViewId;
    }
}
