package request;

/**
 * A request a sync operation serves: read from the local store, loaded from the network and
 * written back.
 */
public interface SyncRequest {
}
