package params;

import request.SyncRequest;

/**
 * Posts a comment to the feed of a record (the subject) in a community.
 */
public class CaseFeedPostRequest implements SyncRequest {
    public final String communityId;
    public final String subjectId;
    public final String text;

    public CaseFeedPostRequest(String communityId, String subjectId, String text) {
        this.communityId = communityId;
        this.subjectId = subjectId;
        this.text = text;
    }
}
