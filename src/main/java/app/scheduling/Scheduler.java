package app.scheduling;

import async.Async;
import jobs.Job;

/**
 * Runs jobs off the caller's thread and hands back their outcome.
 */
public interface Scheduler {
    <T> Async<T> schedule(Job<T> job);
}
