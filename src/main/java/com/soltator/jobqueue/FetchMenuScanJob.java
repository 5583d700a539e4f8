/*
 * Asks the server for the result of one menu scan, posts it as a MenuScanHolder and reports the
 * scan status to analytics. The job is persistent, needs network and shares its group with other
 * FetchMenuScanJob instances, so they run one at a time.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Params;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.analytics2.AnalyticsTracker;
import app.models.MenuScanHolder;

public class FetchMenuScanJob extends ApiRetryJob {

    public int menuScanId;

    public FetchMenuScanJob(int menuScanId) {
        super(config(10, true, FetchMenuScanJob.class.getSimpleName()));
        this.menuScanId = menuScanId;
    }

    private static Params config(int priority, boolean persistent, String tag) {
        Params config = new Params(priority);
        config.requireNetwork();
        config.setPersistent(persistent);
        config.setGroupId(tag);

        return config;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void execute() throws Throwable {

        retrofit2.Response apiResponse = getApi().getMenuScan(menuScanId).execute();
        if (apiResponse.isSuccessful()) {
            // A 204 success carries no scan yet, so this run throws instead of posting.
            // shouldReRunOnThrowable is not overridden here, so the inherited rule decides whether
            // the job runs again.
            if (apiResponse.raw().code() == 204) {
                throw new Throwable("Photo matching is still pending...");
            }
            final MenuScanFull menuScan = (MenuScanFull) apiResponse.body();
            MenuScanHolder holder = new MenuScanHolder(menuScan);
            postEvent(holder);
            AnalyticsTracker.getInstance2().trackScanResult(menuScan.getStatus());
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }
}
