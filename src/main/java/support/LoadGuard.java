package support;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets one feed load run at a time: a load starts only after tryAcquire() returns true and ends
 * with release().
 */
public class LoadGuard {
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public boolean tryAcquire() {
        return loading.compareAndSet(false, true);
    }

    public void release() {
        loading.set(false);
    }

    /** Another page may be requested only when no load is running; this takes the guard. */
    public boolean canLoadMore() {
        return tryAcquire();
    }
}
