package synchronization;

/** Runs work while holding the store's lock. */
public interface SynchronizationGuard {
    /** Work that must not run at the same time as other critical sections. */
    interface CriticalSection {
        Object scheduleEvent();
    }

    Object runCriticalSection(CriticalSection criticalSection);
}
