package listener;

/**
 * Told about the progress of a sync operation.
 */
public interface SnapshotListener {
}
