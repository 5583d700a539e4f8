package params;

import request.SyncRequest;

/**
 * Asks for the form layout found at a REST path (a quick action describe).
 */
public class CaseLayoutRequest implements SyncRequest {
    public final String path;

    public CaseLayoutRequest(String path) {
        this.path = path;
    }
}
