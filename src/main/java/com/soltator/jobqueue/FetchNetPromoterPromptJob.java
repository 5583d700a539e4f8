/*
 * Fetches the net promoter prompt once a network is available, stores it in a static field and
 * posts an event so subscribers can read it; a cancelled job posts a PromptStatusEvent instead.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Params;

import app.models.PromoterPromptLoader;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.retrofit.SoltatorSession;
import prompt.PromptStatusEvent;

import org.greenrobot.eventbus.EventBus;

public class FetchNetPromoterPromptJob extends ApiRetryJob {

    private static final long serialVersionUID = 6646915113415361061L;

    /**
     * Shared by all instances; each successful run overwrites it, and it keeps its old value when
     * a response is not successful.
     */
    public static NetPromoterPrompt netPromoterPrompt;

    public FetchNetPromoterPromptJob() {
        super(createConfig());
    }

    /*
     * Builds the job parameters passed to the super constructor
     */
    private static Params createConfig() {
        final Params config = new Params(1);
        // requireNetwork makes the queue hold the job until a network is available.
        config.requireNetwork();
        return config;
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
        EventBus.getDefault().post(new PromptStatusEvent(3));
    }

    @Override
    public void execute() throws Throwable {

        retrofit2.Response<NetPromoterPrompt> response = SoltatorSession.getInstance().getRestInterface().getNetPromoterPrompt().execute();

        if (response.isSuccessful()) {
            netPromoterPrompt = response.body();

            EventBus.getDefault().post(new PromoterPromptLoader());
        }
    }

    @Override
    public void onAdded() {
    }
}
