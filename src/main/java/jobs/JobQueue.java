package jobs;

import async.BasicAsync;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs jobs one after another on a background thread. A job that throws ends with that error.
 */
public class JobQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public <T> BasicAsync<T> execute(final Job<T> job) {
        final BasicAsync<T> result = new BasicAsync<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    job.run(result);
                } catch (Exception e) {
                    result.setError(e);
                }
            }
        });
        return result;
    }
}
