package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tasks it is given one after another, in order, on one background thread of the given
 * priority.
 */
public class SerialExecutor implements Executor {

    private final ExecutorService thread;

    public SerialExecutor(int priority) {
        this.thread = Executors.newSingleThreadExecutor(runnable -> {
            Thread t = new Thread(runnable, "SerialExecutor");
            t.setPriority(priority);
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public void execute(Runnable task) {
        thread.execute(task);
    }
}
