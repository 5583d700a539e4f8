package base;

import app.net.Connectivity;

import request.SyncRequest;

/**
 * Base of the sync operations: it keeps the request the operation serves.
 */
public abstract class BaseSyncOperation<S extends SyncRequest, T> {
    public final SyncRequest request;

    public BaseSyncOperation(SyncRequest request) {
        this.request = request;
    }

    /** The remote source the operation loads from, asked whether it can be reached. */
    public abstract Connectivity getCacheSource();
}
