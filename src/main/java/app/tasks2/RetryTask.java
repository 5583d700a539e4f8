/*
 * Implements two unrelated callbacks over fields set by two constructors. As a critical section it
 * reschedules an upload for a transport context with the attempt number raised by one. As a
 * campaign result callback it either reloads and restarts refreshing or marks the content as
 * failed.
 */
package app.tasks2;

import app.about.MerchandizingCampaignViewModel;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import app.featured.NetworkState;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Either reschedules an upload with one more attempt, or reports the result of a campaign load.
 */
public final class RetryTask implements SynchronizationGuard.CriticalSection, MerchandizingCampaignViewModel.ResultCallback {
    public final Object value, owner;
    public final int attempt;

    public RetryTask(MerchandizingCampaignViewModel viewModel, int attempt, String validUri) {
        this.owner = viewModel;
        this.attempt = attempt;
        this.value = validUri;
    }

    public RetryTask(EventUploader target2, TransportContext item, int taskId) {
        this.owner = target2;
        this.value = item;
        this.attempt = taskId;
    }

    @Override
    public void onDone() {
        MerchandizingCampaignViewModel viewModel = (MerchandizingCampaignViewModel) owner;
        int attemptCount = attempt;
        String uri = (String) value;
        // Only an attempt value of exactly 1 reloads the campaign from the stored URI and then
        // starts the refresh timer; any other value posts FAILED to contentState.
        if (attemptCount == 1) {
            viewModel.loadCampaignConfig(uri);
            viewModel.startRefreshTimer();
        } else {
            viewModel.contentState.postValue(NetworkState.FAILED);
        }
    }

    @Override
    public Object execute() {
        EventUploader target2 = (EventUploader) owner;
        TransportContext item = (TransportContext) value;
        int taskId = attempt;
        // The next attempt is one higher, e.g. attempt 2 is scheduled as 3.
        target2.scheduler.schedule(item, taskId + 1);
        return null;
    }
}
