/*
 * Runs a check while holding the lock on the worker's H1 object. If the worker's I1 flag is set it
 * calls h(), and otherwise it hands the completer future to J1.l. Holding the lock keeps the flag
 * test and the call together as one step against other code that synchronizes on H1.
 */
package constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.ResultFuture;

public class ConstraintCheckTask implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final ResultFuture completer;

    public ConstraintCheckTask(ConstraintTrackingWorker constraintTrackingWorker, ResultFuture completer) {
        this.worker = constraintTrackingWorker;
        this.completer = completer;
    }

    @Override
    public void run() {
        Object obj = this.worker.H1;
        synchronized (obj) {
            if (worker.I1) {
                worker.h();
            } else {
                worker.J1.l(completer);
            }
        }
    }
}
