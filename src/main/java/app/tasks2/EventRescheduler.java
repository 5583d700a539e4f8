package app.tasks2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/** Hands every stored transport context to the work scheduler again. */
public final class EventRescheduler {
    public final EventStore store;
    public final WorkScheduler scheduler;

    public EventRescheduler(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
