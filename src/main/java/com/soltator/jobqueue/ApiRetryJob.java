package com.soltator.jobqueue;

import android.content.res.Resources;
import android.util.Log;

import app.models.ErrorHolder;

import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

public class ApiRetryJob extends t4.j_2 {

    public static final String LOG_TAG = ApiRetryJob.class.getSimpleName();

    public ApiRetryJob(int priority, String groupId) {
        super(createConfig(priority, groupId));
    }

    public ApiRetryJob(String url, long baseRetryDelay) {
        super(createDelayedConfig(url, baseRetryDelay));
    }

    public ApiRetryJob(t4.p_2 params) {
        super(params);
    }

    /**************************
     * JOB CALLBACKS
     **************************/

    @Override
    public void d() {
    }

    @Override
    public void h() throws Throwable {
    }

    @Override
    public void e(int count, Throwable throwable) {
    }

    /**
     * Every Exception, IOException included, posts an ErrorHolder and cancels at once. Only
     * throwables that are not Exceptions reach the retry count and the backoff below.
     */
    @Override
    public t4.r_2 i(Throwable throwable, int count, int max){
        // make sure we don't retry on unknown exceptions
        if(throwable instanceof IOException) {
            Log.w(LOG_TAG, "IOException caught - cancel request as it makes no sense to retry");
            postEvent(new ErrorHolder(throwable));
            return t4.r_2.e;
        } else if (throwable instanceof Exception) {
            Log.w(LOG_TAG, "Exception caught - cancel request as it makes no sense to retry");
            postEvent(new ErrorHolder(throwable));
            return t4.r_2.e;
        }

        // Once the retry count reaches the limit, the job is cancelled without posting an error
        // event.
        if(count >= max)
            return t4.r_2.e;

        // default backoff
        t4.r_2 result = new t4.r_2(true);
        // Delay is 1000 * 2^(count-1), so count 1, 2, 3 gives 1000, 2000, 4000. Count 0 clamps to
        // 1000.
        result.b = result.b = 1 * 1000 * (long) Math.pow(2, Math.max(0, count - 1)); // exponential backoff, starting with 2^0
        result.c = true;
        return result;
    }

    /**************************
     * GENERAL METHODS
     **************************/

    public SoltatorGoRestInterface getApi() {
        // The rest interface is fetched from the session on every call.
        return SoltatorSession.getInstance().getRestInterface();
    }

    public Resources getResources() {
        return L1.getResources();
    }

    /**************************
     * PRIVATE METHODS
     **************************/

    private static t4.p_2 createConfig(int priority, String groupId) {
        t4.p_2 config = new t4.p_2(priority);
        config.a();
        config.b = groupId;
        return config;
    }

    /**
     * The url goes into the same config field that createConfig fills with groupId. Priority is
     * fixed at 2.
     */
    private static t4.p_2 createDelayedConfig(String url, long baseRetryDelay) {
        t4.p_2 config = new t4.p_2(2);
        config.a();
        config.b = url;
        config.e = baseRetryDelay;
        return config;
    }

    public void postEvent(Object event) {
        org.greenrobot.eventbus.a_2.b().h(event);
    }
}
