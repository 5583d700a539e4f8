/*
 * Framework JobScheduler-backed JobQueue service that hands the scheduler the app-wide JobManager
 * held by CoreApplication.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.soltator.CoreApplication;

import com.birbit.android.jobqueue.JobManager;

public class MainJobService extends FrameworkJobSchedulerService {
    @Override
    public JobManager getJobManager() {
        return CoreApplication.jobManager;
    }
}
