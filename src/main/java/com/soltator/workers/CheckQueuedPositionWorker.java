/*
 * Polls the server for label scans by server id. enqueue merges the ids of scan objects and plain
 * ids into one long array. doWork fetches each scan with getLabel, copies its match status,
 * message and vintage ids onto the local LabelScan with that id, and posts the local id as a
 * LongHolder. While any scan is Created, Analyzing or InProgress, doWork returns Retry, so
 * WorkManager runs the whole check again later with the same ids.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.DaoOpenHelper;
import app.models.LongHolder;
import retrofit2.Response;

/**
 * Checks on label scans that the server is still matching: each scan's state is fetched and
 * stored locally, and listeners get the scan's local id. While any scan is still waiting, the
 * work runs again later.
 */
public class CheckQueuedPositionWorker extends ConnectedWorker {

    public CheckQueuedPositionWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Takes the scans themselves or their server ids; scans without a server id are skipped.
     */
    public static void enqueue(final List<LabelScan> scans, final List<Long> scanIds) {
        final List<Long> ids = new ArrayList<>();
        if (scans != null) {
            for (final LabelScan scan : scans) {
                if (scan.getId() != null) {
                    ids.add(scan.getId());
                }
            }
        }
        if (scanIds != null) {
            ids.addAll(scanIds);
        }
        // When there is nothing to check, no work is queued at all.
        if (ids.isEmpty()) {
            return;
        }
        // Data takes arrays of primitives, so the boxed list is unboxed first. An id present in
        // both lists appears twice.
        final long[] idArray = new long[ids.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = ids.get(i);
        }
        final Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("scan ids", Data.convertPrimitiveLongArray(idArray));
        final Data input = new Data(inputMap);
        // REPLACE drops any check still queued along with its ids, so only this call's ids are
        // polled from then on.
        ConnectedWorker.enqueueUniqueWork("CheckQueuedPositionWorker", input, CheckQueuedPositionWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long[] ids = getInputData().getLongArray("scan ids");
        if (ids == null) {
            return new Result.Failure();
        }
        boolean pending = false;
        try {
            for (final long id : ids) {
                final Response<LabelScanBackend> response = SoltatorSession.getInstance().getRestInterface().getLabel(id).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    // A failed or empty answer for one scan is skipped and does not count as
                    // waiting, so on its own it does not make the work repeat.
                    continue;
                }
                final LabelScanBackend backend = response.body();
                // Local scans are found by server id. A scan that is not stored locally still
                // counts toward the waiting check below.
                final LabelScan labelScan = DaoOpenHelper.getLabelScanDao().queryBuilder()
                        .where(LabelScanDao.Properties.Id.eq(id)).unique();
                if (labelScan != null) {
                    labelScan.setMatch_status(backend.getMatch_status());
                    labelScan.setMatch_message(backend.getMatch_message());
                    labelScan.setVintage_id(backend.getVintage_id());
                    labelScan.setUser_vintage_id(backend.getUser_vintage_id());
                    labelScan.update();
                    // Listeners get the local id, not the server id.
                    postEvent(new LongHolder(labelScan.getLocal_id()));
                }
                if (MatchStatus.Created.equals(backend.getMatch_status()) || MatchStatus.Analyzing.equals(backend.getMatch_status())
                        || MatchStatus.InProgress.equals(backend.getMatch_status())) {
                    pending = true;
                }
            }
        } catch (IOException e) {
            // One network error retries the whole list, including scans already updated in this
            // run.
            return new Result.Retry();
        }
        // For example, with ids [7, 9], scan 7 Analyzing and scan 9 in any other status gives
        // Retry, and both are fetched again on the next run.
        return pending ? new Result.Retry() : new Result.Success();
    }
}
