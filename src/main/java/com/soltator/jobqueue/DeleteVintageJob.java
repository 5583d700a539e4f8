/*
 * Queued job that asks the API to delete a user vintage by its id, and does nothing when the id is
 * null.
 */
package com.soltator.jobqueue;

import app.jobs.BaseJob;

public class DeleteVintageJob extends BaseJob {

    public final Long vintageId;

    public DeleteVintageJob(Long vintageId) {
        super("queue1", 11);
        this.vintageId = vintageId;
    }

    @Override
    public void execute() throws Throwable {
        if (vintageId != null) {
            getApi().deleteUserVintage(vintageId).execute();
        }
    }
}
