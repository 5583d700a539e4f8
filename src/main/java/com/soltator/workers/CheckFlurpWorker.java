package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import app.database.DaoOpenHelper;

/**
 * After a user action (input "action", a serialized Challenge.Action) on a wine of the user
 * (input "user vintage", its local id), checks whether the action was done: a rating counts once
 * the wine has its review. A done challenge is posted on the event bus, dated now.
 */
public class CheckFlurpWorker extends ConnectedWorker {
    public CheckFlurpWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Object action = deserialize(getInputData().getByteArray("action"));
        long localUserVintageId = getInputData().getLong("user vintage", 0L);
        if (!(action instanceof Challenge.Action)) {
            return new ListenableWorker.Result.Failure();
        }
        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);
        boolean done = userVintage != null
                && (action != Challenge.Action.RATE || userVintage.getLocal_review() != null);
        if (done) {
            Challenge challenge = new Challenge();
            challenge.action = (Challenge.Action) action;
            challenge.completedDate = new Date();
            EventBus.getDefault().post(challenge);
        }
        return new ListenableWorker.Result.Success();
    }
}
