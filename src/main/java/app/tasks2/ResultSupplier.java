package app.tasks2;

import locking.LockGuard;

import transport.TransportKey;

/**
 * Runs a query on the uploader's event repository, chosen by {@code kind}.
 */
public final class ResultSupplier implements LockGuard.LockedAction {
    public final EventUploader owner;
    public final TransportKey session;
    public final int kind;

    public ResultSupplier(EventUploader owner, TransportKey session, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.session = session;
    }

    /**
     * The repository result is returned as Object; callers cast it to the type for their kind.
     */
    @Override
    public Object execute() {
        // kind 0 asks whether the session has pending events; any other kind loads them.
        switch (kind) {
            case 0:
                return owner.eventRepository.hasPendingEvents(session);
            default:
                return owner.eventRepository.loadEvents(session);
        }
    }
}
