/*
 * Clears a user vintage's location on the server by sending a body holding null, then posts the
 * vintage as a one-item UserVintageList on EventBus. Only vintages with a server id are sent; one
 * without is loaded and left alone.
 */
package com.soltator.jobqueue;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

import app.database.DaoOpenHelper;
import app.models.UserVintageList;
import app.jobs.BaseJob;

public class LocationUpdateJob extends BaseJob {

    public final long localId;

    public LocationUpdateJob(UserVintage vintage) {

        // Vintages already on the server go to a queue named after this class. The others share
        // "queue1", the name the other jobs here pass.
        super(vintage.getId() != null ? LocationUpdateJob.class.getSimpleName() : "queue1", 2);
        localId = vintage.getLocal_id();
    }

    @Override
    public void execute() throws Throwable {
        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localId);
        if (userVintage == null) return;

        if (userVintage.getId() != null) {
            // The response is not checked, and the event is posted whatever the outcome.
            LocationUserVintageBody locationUserVintageBody = new LocationUserVintageBody(null);
            SoltatorSession.getInstance().getRestInterface().locationUserVintage(userVintage.getId(), locationUserVintageBody).execute();
            EventBus.getDefault().post(new UserVintageList(Collections.singletonList(userVintage)));
        }
    }
}
