/*
 * Deletes a user vintage on the server, using the record stored locally under the given key to
 * find its server id.
 */
package com.soltator.jobqueue;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;
import app.jobs.BaseJob;

/**
 * This job deletes a user vintage
 */

public class DeleteUserVintageJob extends BaseJob {
    public final Long userVintageId;

    public DeleteUserVintageJob(Long userVintageId) {
        super(DeleteUserVintageJob.class.getSimpleName(), 2);

        this.userVintageId = userVintageId;
    }


    @Override
    public void execute() throws Throwable {
        if(userVintageId != null) {
            UserVintageDao userVintageDao = DaoOpenHelper.getUserVintageDao();

            UserVintage uv = userVintageDao.load(userVintageId);
            // A record already gone locally leaves nothing to delete, so the job ends as a
            // success.
            if(uv == null) {
                return;
            }

            // Without a server id yet, the job fails with a Throwable, which hands the outcome to
            // the job's retry rule instead of ending quietly.
            if(uv.getId() == null) {
                throw new Throwable("Wait for server user vintage id...");
            }

            SoltatorSession.getInstance().getRestInterface().deleteUserVintageStructure(uv.getId()).execute();
        }
    }
}
