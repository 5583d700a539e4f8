package scheduling;

import runtime.TransportContext;

/** Arranges for the events of a context to be uploaded later. */
public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
