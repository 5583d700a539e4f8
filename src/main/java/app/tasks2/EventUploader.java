package app.tasks2;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.concurrent.Executor;

/**
 * Sends the stored events of a transport context to its backend: on the executor, the store is
 * cleaned up and, with a network, the events are sent (else the upload is scheduled again with one
 * more attempt). The sending itself is the transport runtime's uploader.
 */
public class EventUploader {
    public final Context context;
    public final EventStore eventRepository;
    public final WorkScheduler scheduler;
    public final Executor executor;
    public final SynchronizationGuard guard;
    public final Clock clock;
    public final Uploader uploader;

    public EventUploader(Context context, BackendRegistry backendRegistry, EventStore eventStore, WorkScheduler scheduler,
            Executor executor, SynchronizationGuard guard, Clock clock, Clock uptimeClock,
            ClientHealthMetricsStore clientHealthMetricsStore) {
        this.context = context;
        this.eventRepository = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uploader = new Uploader(context, backendRegistry, eventStore, scheduler, executor, guard, clock, uptimeClock,
                clientHealthMetricsStore);
    }

    /** Starts the upload on the executor; onDone runs once it has ended. */
    public void upload(TransportContext transportContext, int attemptNumber, Runnable onDone) {
        executor.execute(new TaskRunnable(this, transportContext, attemptNumber, onDone));
    }

    /** Sends the pending events now, on the calling thread, and records the outcome. */
    public BackendResponse upload(TransportContext transportContext, int attemptNumber) {
        return uploader.logAndUpdateState(transportContext, attemptNumber);
    }
}
