package app.dorlazo;

import caselist.CaseListStorage;
import listener.SnapshotListener;
import meta.SnapshotData;
import offline.OfflineContext;
import params.SyncSession;

/**
 * Holds the session, the storage, the offline context and the listener, together with a mutable
 * SnapshotData that snapshot copies.
 */
public class OperationSnapshot extends BaseSnapshot {

    /**
     * Constructor that builds a new state object
     *
     * @param request  the session this snapshot belongs to
     * @param storage  a reference to the case list storage
     * @param context  a reference to the offline context
     * @param listener the listener connected to this entity
     */
    public OperationSnapshot(SyncSession request, CaseListStorage storage,
                             OfflineContext context, SnapshotListener listener)
    {
        // set necessary internal entities
        this.session = request;
        this.listener = listener;
        // The field is final but its contents can change, which is why snapshot hands out a copy
        // rather than this object.
        this.state = new SnapshotData();
        this.handler = storage;
        this.dispatcher = context;
    }

    /**
     * Returns a copy of the current internal state of this object
     *
     * @return an object that represents the current state of this operation. Must
     *         be a copy.
     */
    @Override
    public Object snapshot() {
        // The copy is shallow: result and error still refer to the same objects as state. A field
        // added to SnapshotData must also be copied here, or snapshots will lack it.
        SnapshotData current = this.state;
        SnapshotData copy = new SnapshotData();
        copy.status = current.status;
        copy.progress = current.progress;
        copy.total = current.total;
        copy.result = current.result;
        copy.error = current.error;
        return copy;
    }

    /**
     * Field stores a reference to the current state of this operation
     */
    public final SnapshotData state;

    /**
     * Field stores a reference to the session given to the constructor
     */
    public final SyncSession session;

    /**
     * Field stores a reference to the offline context
     */
    public final OfflineContext dispatcher;

    /**
     * Field stores a reference to the listener that is currently
     * connected to this entity
     */
    public final SnapshotListener listener;

    /**
     * Field stores a reference to the case list storage
     */
    public final CaseListStorage handler;
}
