/*
 * Re-queues scans whose match or upload failed and that still have an image, and hands scans still
 * waiting for a match to CheckQueuedPositionWorker. The constructor keeps only local ids, and
 * execute reloads each scan from the local database, so decisions use the state at run time rather
 * than when the job was made. A retried scan is marked RetryFailedUpload, announced with an
 * IdHolder event and given its own UploadLabelScanJob on the shared job manager. The job itself is
 * never retried.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.CheckQueuedPositionWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DaoOpenHelper;
import app.models.IdHolder;

/**
 * This job retries upload and matching of failed scan
 */

public class RetryFailedScansJob extends ApiRetryJob {
    private static final long serialVersionUID = -2585109930499288497L;

    public static final String LOG_TAG = RetryFailedScansJob.class.getSimpleName();
    /**
     * Stays the empty list when no scans are given, so execute then does nothing.
     */
    public List<Long> localIds = Collections.emptyList();

    public RetryFailedScansJob(List<LabelScan> scanList) {
        // Priority 1, needs a network, no group.
        super(createConfig());

        if (scanList != null && !scanList.isEmpty()) {
            localIds = new ArrayList<Long>(scanList.size());

            for (LabelScan label : scanList) {
                if (label != null) {
                    localIds.add(label.getLocal_id());
                }
            }
        }
    }

    /**************************
     * JOB CALLBACKS
     **************************/

    @Override
    public void execute() throws Throwable {
        //noinspection ConstantConditions
        ArrayList<LabelScan> inprogressScans = new ArrayList<LabelScan>();
        for (Long localId : localIds) {
            LabelScan scan = DaoOpenHelper.getLabelScanDao().load(localId);

            // A scan deleted since the job was made is skipped.
            if(scan == null) {
                continue;
            }

            if ((MatchStatus.Failed == scan.getMatch_status() || UploadStatus.Failed == scan.getUpload_status())
                    && scan.getWineImage() != null) {
                // Marking the scan before queuing means a later run skips it while its status
                // stays RetryFailedUpload, so this job does not queue a second upload for it.
                if (!MatchStatus.RetryFailedUpload.equals(scan.getMatch_status())) {
                    scan.setMatch_status(MatchStatus.RetryFailedUpload);
                    scan.update();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IdHolder(scan.getLocal_id()));

                    UploadLabelScanJob uploadJob = new UploadLabelScanJob(scan.getLocal_id());
                    // The scan stays public unless a QuickCompare row is linked to it and that row
                    // has no UserVintage.
                    boolean isPublic = true;
                    QuickCompareDao quickCompareDao = DaoOpenHelper.getQuickCompareDao();
                    org.greenrobot.greendao.query.QueryBuilder qb = quickCompareDao.queryBuilder();
                    qb.where(QuickCompareDao.Properties.Label_id.eq(scan.getLocal_id()));
                    qb.limit(1);
                    QuickCompare qc = (QuickCompare) qb.unique();
                    if(qc != null) {
                        UserVintage uv = qc.getUserVintage();
                        isPublic = uv != null;
                    }

                    uploadJob.isPublic = isPublic;
                    CoreApplication.jobManager.addJobInBackground(uploadJob);
                }
            } else if (scan.getMatch_status() == MatchStatus.Created || scan.getMatch_status() == MatchStatus.InProgress) {
                inprogressScans.add(scan);
            }
        }
        if (!inprogressScans.isEmpty()) {
            // All waiting scans go to the worker in one call after the loop.
            CheckQueuedPositionWorker.enqueue(inprogressScans, null);
        }
    }

    @Override
    public void onCancel(int count, Throwable throwable) {
        Log.e(LOG_TAG, "cancelled");
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int count, int max){
        // Always cancels at once, without the ErrorHolder event the base rule posts.
        return RetryConstraint.CANCEL;
    }

    /**************************
     * PRIVATE METHODS
     **************************/

    private static Params createConfig() {
        Params config = new Params(1);
        config.requireNetwork();
        return config;
    }
}
