package app.jobs;

import app.models.ExploreBandTypeToken;

import com.soltator.CoreApplication;
import com.soltator.jobqueue.UserRefreshJob;

import commands.JobStatusCommand;

import network.NetworkStatus;

import queue.EventBus;

/**
 * Checks the user refresh job once, off the job manager's thread; the status query rejects being
 * called from that thread.
 */
public class JobStatusThread extends Thread {
	public final boolean notifyEvents;

	public JobStatusThread(boolean notifyEvents) {
		this.notifyEvents = notifyEvents;
	}

	@Override
	public void run() {
		super.run();

		if (NetworkStatus.isConnected()) {
			// Starts at 4, so a new refresh job is queued whenever no queue name is recorded.
			int status = 4;
			if (UserRefreshJob.queueName != null) {
				EventBus bus = CoreApplication.jobManager;
				String tag = UserRefreshJob.queueName;
				bus.checkThread();
				bus.ensureNotOnOwnThread("Cannot call getJobStatus on JobManager's thread");
				JobStatusCommand request = (JobStatusCommand) bus.commandFactory.obtain(JobStatusCommand.class);
				request.type = 4;
				request.jobTag = tag;
				request.callback = null;
				EventBus.Result<Integer> response = new EventBus.Result<>(bus.messageQueue, request);
				Integer r = response.await();

				status = androidx.compose.runtime.a_2.com$birbit$android$jobqueue$JobStatus$s$values()[r.intValue()];
			}
			if (status == 4) {
				UserRefreshJob.queueName = new UserRefreshJob().id;
				CoreApplication.jobManager.addJob(new UserRefreshJob());
			}
		} else {
			// No network
			if (notifyEvents) {
				ExploreBandTypeToken netErrorEvent = new ExploreBandTypeToken();
				org.greenrobot.eventbus.a_2.b().h(netErrorEvent);
			}
		}
	}
}
