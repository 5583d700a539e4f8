/*
 * Base for queued network jobs: the constructors build queue Params that need a network and set a
 * group, onRun hands the work to execute, which jobs override, and shouldReRunOnThrowable picks
 * between cancelling and an exponential delay. getApi and postEvent give jobs the session
 * singleton's REST interface and the default EventBus, which is also how failures reach listeners
 * as an ErrorHolder.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import android.content.res.Resources;
import android.util.Log;

import app.models.ErrorHolder;

import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

public class ApiRetryJob extends Job {

    public static final String LOG_TAG = ApiRetryJob.class.getSimpleName();

    public ApiRetryJob(int priority, String groupId) {
        // The queue runs jobs with the same group id one at a time, so groupId serialises related
        // requests.
        super(createConfig(priority, groupId));
    }

    public ApiRetryJob(String url, long baseRetryDelay) {
        // The url becomes the group id, so jobs for one url queue behind each other, and
        // baseRetryDelay holds back the first run; priority is fixed at 2.
        super(createDelayedConfig(url, baseRetryDelay));
    }

    public ApiRetryJob(Params params) {
        super(params);
    }

    /**************************
     * JOB CALLBACKS
     **************************/

    @Override
    public void onAdded() {
    }

    /**
     * Empty by default, so a job that does not override it finishes at once with success.
     */
    public void execute() throws Throwable {
    }

    /**
     * The queue runs a job through execute, which the jobs implement and which callers also run
     * directly.
     */
    @Override
    public void onRun() throws Throwable {
        execute();
    }

    @Override
    public void onCancel(int count, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int count, int max){
        // make sure we don't retry on unknown exceptions
        if(throwable instanceof IOException) {
            Log.w(LOG_TAG, "IOException caught - cancel request as it makes no sense to retry");
            postEvent(new ErrorHolder(throwable));
            return RetryConstraint.CANCEL;
        } else if (throwable instanceof Exception) {
            Log.w(LOG_TAG, "Exception caught - cancel request as it makes no sense to retry");
            postEvent(new ErrorHolder(throwable));
            return RetryConstraint.CANCEL;
        }

        // Reaching the queue's run limit cancels without posting an event.
        if(count >= max)
            return RetryConstraint.CANCEL;

        // default backoff
        RetryConstraint result = new RetryConstraint(true);
        // The delay is 1000 ms times 2^(count-1), floored at 2^0: count 1 gives 1000 ms, count 2
        // gives 2000 ms, count 4 gives 8000 ms.
        result.setNewDelayInMs(1 * 1000 * (long) Math.pow(2, Math.max(0, count - 1))); // exponential backoff, starting with 2^0
        // The delay also holds back the other jobs in the same group.
        result.setApplyNewDelayToGroup(true);
        return result;
    }

    /**************************
     * GENERAL METHODS
     **************************/

    public SoltatorGoRestInterface getApi() {
        return SoltatorSession.getInstance().getRestInterface();
    }

    public Resources getResources() {
        return getApplicationContext().getResources();
    }

    /**************************
     * PRIVATE METHODS
     **************************/

    private static Params createConfig(int priority, String groupId) {
        Params config = new Params(priority);
        config.requireNetwork();
        config.setGroupId(groupId);
        return config;
    }

    private static Params createDelayedConfig(String url, long baseRetryDelay) {
        Params config = new Params(2);
        config.requireNetwork();
        config.setGroupId(url);
        config.setDelayMs(baseRetryDelay);
        return config;
    }

    public void postEvent(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
