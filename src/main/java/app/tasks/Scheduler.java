/*
 * Contract for scheduling one event in its transport context, with a callback supplied by the
 * caller.
 */
package app.tasks;

import runtime.EventInternal;
import runtime.TransportContext;

import transport.ScheduleCallback;

public interface Scheduler {
  void schedule(
      final TransportContext transportContext,
      final EventInternal event,
      final ScheduleCallback callback
  );
}
