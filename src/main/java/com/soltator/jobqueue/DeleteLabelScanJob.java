/*
 * Deletes a label scan on the server, when it has a server id or a processing id, and then from
 * local storage, using the local id captured when the job was built.
 */
package com.soltator.jobqueue;

import android.text.TextUtils;

import app.database.DaoOpenHelper;
import app.jobs.BaseJob;
import com.soltator.databasemanager.vivinomodels.LabelScan;

public class DeleteLabelScanJob extends BaseJob {

    public final long localScanId;

    public DeleteLabelScanJob(final LabelScan labelScan) {
        super("queue1", 11);
        localScanId = labelScan.getLocal_id();
    }

    @Override
    public void execute() throws Throwable {

        //
        // Load from local storage
        //
        final LabelScan labelScan = DaoOpenHelper.getLabelScanDao().load(localScanId);

        new StringBuilder().append("labelScan = ").append(labelScan);

        if (labelScan != null) {

            //
            // DELETE from back end
            //
            if (labelScan.getId() != null) {
                getApi().deleteLabel(String.valueOf(labelScan.getId())).execute();
            }
            else if (!TextUtils.isEmpty(labelScan.getProcessing_id())) {
                getApi().deleteLabel(labelScan.getProcessing_id()).execute();
            }

            // Runs only after the remote call returns, so if that call throws the local row is
            // kept.
            labelScan.delete();
        }
    }
}
