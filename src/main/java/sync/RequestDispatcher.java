package sync;

import async.SimpleAsyncResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jobs.Job;

/**
 * Runs the network calls of the case operations one at a time off the caller's thread.
 */
public class RequestDispatcher {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public <T> SimpleAsyncResult<T> submit(final Job<T> job) {
        final SimpleAsyncResult<T> result = new SimpleAsyncResult<>();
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
