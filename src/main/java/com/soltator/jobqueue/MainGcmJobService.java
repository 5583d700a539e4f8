/*
 * GCM-backed JobQueue scheduler service that hands the scheduler the app-wide JobManager held by
 * CoreApplication.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.soltator.CoreApplication;

import com.birbit.android.jobqueue.JobManager;

public class MainGcmJobService extends GcmJobSchedulerService {
    @Override
    public JobManager getJobManager() {
        return CoreApplication.jobManager;
    }
}
