package app.tasks2;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

/** Upload step that clears the client health metrics once they were sent. */
public final class UploadWorker {
    public final ClientHealthMetricsStore store;

    public UploadWorker(ClientHealthMetricsStore store) {
        this.store = store;
    }
}
