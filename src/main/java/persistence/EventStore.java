package persistence;

import runtime.EventInternal;
import runtime.TransportContext;

/** Where events wait until they are sent. */
public interface EventStore {
    /** Stores the event for the context; null when it was dropped. */
    PersistedEvent persist(TransportContext transportContext, EventInternal event);
}
