/*
 * Wraps one of two event-repository reads for a transport context so it can run as a guarded
 * critical section. Kind 0 asks whether events are pending, and any other kind loads a batch.
 */
package app.tasks2;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Runs a query on the uploader's event repository, chosen by {@code kind}.
 */
public final class ResultSupplier implements SynchronizationGuard.CriticalSection {
    public final EventUploader owner;
    public final TransportContext session;
    public final int kind;

    public ResultSupplier(EventUploader owner, TransportContext session, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.session = session;
    }

    @Override
    public Object execute() {
        // Any kind other than 0, negatives included, falls through to loadBatch.
        switch (kind) {
            case 0:
                return owner.eventRepository.hasPendingEventsFor(session);
            default:
                return owner.eventRepository.loadBatch(session);
        }
    }
}
