package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tasks it is given one after another, in order, on one background thread of the given
 * priority.
 */
public class SerialExecutor implements Executor {

    /** The one thread; a refresh shuts it down to drop the queued tasks. */
    public final ExecutorService executor;

    public SerialExecutor(int priority) {
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread t = new Thread(runnable, "SerialExecutor");
            t.setPriority(priority);
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
