package params;

import request.SyncRequest;

/**
 * Creates a case by posting the payload to a REST path.
 */
public class CaseCreateRequest implements SyncRequest {
    public final String path;
    public final Object payload;

    public CaseCreateRequest(String path, Object payload) {
        this.path = path;
        this.payload = payload;
    }
}
