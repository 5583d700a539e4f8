/*
 * Fetches the user's net promoter score from the server and makes it available in two ways: a
 * static field read by subscribers and a preference holding the last score. A successful response
 * fills the field, posts EmptyHolderFourteen, then writes the preference when a score is present.
 * The job runs at priority 1000 and only with network; both a cancellation and an unsuccessful
 * response post FailureEvent with code 7.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Params;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import app.models.EmptyHolderFourteen;

public class FetchNetPromoterScoreJob extends ApiRetryJob
{

    public static final String LOG_TAG = FetchNetPromoterScoreJob.class.getSimpleName();

    private static final long serialVersionUID = 4893964533772047489L;

    /**
     * Shared by all instances and replaced by each successful fetch; it stays null until the first
     * one.
     */
    public static NetPromoterScore promoterScore;

    public FetchNetPromoterScoreJob()
    {
        super(createConfig());
    }

    private static Params createConfig()
    {
        final Params config = new Params(1000);
        config.requireNetwork();
        return config;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable)
    {
        Log.e(LOG_TAG, "cancelled");
        EventBus.getDefault().post(new z.FailureEvent(7));
    }

    @Override
    public void execute() throws Throwable
    {
        retrofit2.Response apiResponse = SoltatorSession.getInstance().getRestInterface().getPromoterScore().execute();
        if (apiResponse.isSuccessful())
        {
            promoterScore = (NetPromoterScore) apiResponse.body();
            // Subscribers are notified before the preference is written, so they should read the
            // static field rather than the stored score.
            EventBus.getDefault().post(new EmptyHolderFourteen());
            if (promoterScore.last_score != null && promoterScore.last_score.score != null)
            {
                // Written only when both last_score and its score are present; otherwise the
                // previously stored value is kept.
                CoreApplication.instance.getPreferences().edit().putInt("pref_net_promoter_score", promoterScore.last_score.score).apply();
            }
        }
        else
        {
            // An unsuccessful response does not throw, so it is not retried; it is reported the
            // same way as a cancellation.
            Throwable throwable = new Throwable();
            Log.e(LOG_TAG, "cancelled");
            EventBus.getDefault().post(new z.FailureEvent(7));
        }
    }

    @Override
    public void onAdded()
    {}
}
