package params;

import request.SyncRequest;

/**
 * Asks for the feed of a record in a community.
 */
public class CaseFeedRequest implements SyncRequest {
    public final String communityId;
    public final String recordId;

    public CaseFeedRequest(String communityId, String recordId) {
        this.communityId = communityId;
        this.recordId = recordId;
    }
}
