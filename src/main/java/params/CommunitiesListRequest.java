package params;

import request.SyncRequest;

/**
 * Asks for the communities the user belongs to.
 */
public class CommunitiesListRequest implements SyncRequest {
}
