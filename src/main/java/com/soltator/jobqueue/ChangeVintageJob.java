/*
 * Pushes a user vintage's chosen vintage id to the server and then posts a UserVintageList event
 * with that vintage. The constructor keeps only the local row's id, and execute reloads the row,
 * so the value sent is the one stored at run time.
 */
package com.soltator.jobqueue;

import android.util.Log;

import app.database.DaoOpenHelper;
import app.jobs.BaseJob;
import app.models.UserVintageList;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;

import java.util.Collections;

public class ChangeVintageJob extends BaseJob {

    public static final String TAG = ChangeVintageJob.class.getSimpleName();

    public Long userVintageId;

    public ChangeVintageJob(final UserVintage userVintage) {
        super("queue1", 5);
        // Without an id the field stays null, and execute returns at once.
        if (userVintage.getId() == null) {
            Log.w(TAG, "id is null !");

            return;
        }

        this.userVintageId = userVintage.getId();
    }

    @Override
    public void execute() throws Throwable {
        if (userVintageId == null) {
            return;
        }

        final org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        queryBuilder.where(UserVintageDao.Properties.Id.eq(userVintageId), new org.greenrobot.greendao.query.WhereCondition[0]);
        UserVintage userVintage = (UserVintage) queryBuilder.unique();

        if (userVintage == null || userVintage.getVintage_id() == null) {
            return;
        }

        final ChangeVintageUserVintageBody body = new ChangeVintageUserVintageBody(userVintage.getVintage_id());

        // The response is not read; only an exception from execute() stops the event below.
        getApi().changeVintageUserVintage(userVintage.getId(), body).execute();

        postEvent(new UserVintageList(Collections.singletonList(userVintage)));
    }
}
