/*
 * Background thread that queues a user refresh job when the device is online and, when it is
 * offline, can post an ExploreBandTypeToken on the default EventBus.
 */
package app.jobs;

import app.models.ExploreBandTypeToken;

import com.soltator.CoreApplication;
import com.soltator.jobqueue.UserRefreshJob;

import com.birbit.android.jobqueue.JobManager;

import network.NetworkStatus;

import org.greenrobot.eventbus.EventBus;

public class JobStatusThread extends Thread {
	public final boolean notifyEvents;

	public JobStatusThread(boolean notifyEvents) {
		this.notifyEvents = notifyEvents;
	}

	@Override
	public void run() {
		super.run();

		if (NetworkStatus.isConnected()) {
			// When no job id is stored, status stays 4 and a job is queued; each queued job's id
			// then becomes the stored UserRefreshJob.queueName.
			int status = 4;
			if (UserRefreshJob.queueName != null) {
				JobManager bus = CoreApplication.jobManager;
				String tag = UserRefreshJob.queueName;
				// getJobStatus itself rejects the job manager's thread; the status is counted from 1, so 4 is UNKNOWN
				status = bus.getJobStatus(tag).ordinal() + 1;
			}
			if (status == 4) {
				UserRefreshJob refreshJob = new UserRefreshJob();
				UserRefreshJob.queueName = refreshJob.getId();
				CoreApplication.jobManager.addJob(refreshJob);
			}
		} else {
			// No network
			if (notifyEvents) {
				ExploreBandTypeToken netErrorEvent = new ExploreBandTypeToken();
				EventBus.getDefault().post(netErrorEvent);
			}
		}
	}
}
