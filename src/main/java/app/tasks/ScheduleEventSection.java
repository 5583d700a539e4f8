package app.tasks;

import runtime.EventInternal;
import runtime.TransportContext;
import synchronization.SynchronizationGuard;

/** Stores an event and schedules the first upload attempt of its context (run under the store's guard). */
public final class ScheduleEventSection implements SynchronizationGuard.CriticalSection {
    public final DefaultScheduler scheduler;
    public final TransportContext transportContext;
    public final EventInternal event;

    public ScheduleEventSection(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public Object scheduleEvent() {
        scheduler.eventStore.persist(transportContext, event);
        scheduler.clock.schedule(transportContext, 1);
        return null;
    }
}
