/*
 * Fetches a winery's wines, optionally including unavailable ones, and stores each locally tagged
 * with the winery id. It then posts a ReferenceId for the winery; a cancelled job posts a
 * VintageQueueEvent for it instead.
 */
package com.soltator.jobqueue;

import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.retrofit.SoltatorSession;
import app.database.DaoOpenHelper;
import app.listeners.SessionHelper;
import app.models.ReferenceId;
import app.events.VintageQueueEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FetchWineryWinesJob extends ApiRetryJob {

    public final long wineryId;
    public final boolean includeUnavailable;

    public FetchWineryWinesJob(final long wineryId, final boolean includeUnavail) {
        super(2, FetchWineryWinesJob.class.getSimpleName());
        this.wineryId = wineryId;
        includeUnavailable = includeUnavail;
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
        EventBus.getDefault().post(new VintageQueueEvent(wineryId, 3));
    }

    @Override
    public void execute() throws Throwable {

        retrofit2.Response<List<WineBackend>> response = SoltatorSession.getInstance().getRestInterface().getWineryWines(wineryId, includeUnavailable, 0).execute();

        if (response.isSuccessful()) {
            final List<WineBackend> wineBackendList = response.body();

            // Store the wines locally, linked to this winery
            DaoOpenHelper.beginTransactionChecked();
            try {
                for (WineBackend wineBackend : wineBackendList) {
                    SessionHelper.saveWine(wineBackend, false);

                    // The winery id is set after saveWine and written with update(), so the stored
                    // row carries this winery whatever saveWine left in it.
                    wineBackend.setWinery_id(wineryId);
                    wineBackend.update();
                }

                // Reached only if every save and update succeeded; an exception skips it, the
                // finally block still ends the transaction, and no ReferenceId is posted.
                DaoOpenHelper.markTransactionSuccessful();
            }

            finally {
                DaoOpenHelper.endTransaction();
            }

            // Update event
            EventBus.getDefault().post(new ReferenceId(wineryId));
        }
    }
}
