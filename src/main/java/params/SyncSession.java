package params;

import request.SyncRequest;

/**
 * The request a snapshot of a running sync belongs to.
 */
public class SyncSession implements SyncRequest {
}
