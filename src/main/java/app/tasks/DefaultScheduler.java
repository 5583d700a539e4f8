/*
 * Schedules events by handing each one, with its transport context and callback, to the executor
 * inside a TaskRunner. The scheduler passes itself to that runner, and its public final fields
 * expose the event store, clock and other collaborators fixed at construction.
 */
package app.tasks;

import backends.BackendRegistry;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import persistence.EventStore;

import runtime.EventInternal;
import runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import scheduling.WorkScheduler;

import synchronization.SynchronizationGuard;

import transport.ScheduleCallback;

/** Hands scheduled events to the executor. */
public class DefaultScheduler implements Scheduler {
  public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

  public final Executor executor;
  public final BackendRegistry stateStore;
  public final WorkScheduler clock;
  public final EventStore eventStore;
  public final SynchronizationGuard uploader;

  public DefaultScheduler(
      Executor executor,
      BackendRegistry stateStore,
      WorkScheduler clock,
      EventStore eventStore,
      SynchronizationGuard uploader) {
    this.executor = executor;
    this.stateStore = stateStore;
    this.clock = clock;
    this.eventStore = eventStore;
    this.uploader = uploader;
  }

  @Override
  public void schedule(
      final TransportContext transportContext,
      final EventInternal event,
      final ScheduleCallback callback) {
    // A new runner is built for every call; whether it runs on another thread depends on the
    // executor that was supplied.
    executor.execute(new TaskRunner(this, transportContext, callback, event));
  }
}
