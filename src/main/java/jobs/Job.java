package jobs;

import async.BasicAsync;

/**
 * A piece of work run on a {@link JobQueue}; it reports its result, error and completion on the
 * given async.
 */
public interface Job<T> {
    void run(BasicAsync<T> result) throws Exception;
}
