package params;

import request.SyncRequest;

/**
 * Asks for the details of one case.
 */
public class CaseDetailRequest implements SyncRequest {
    public final String caseId;

    public CaseDetailRequest(String caseId) {
        this.caseId = caseId;
    }
}
