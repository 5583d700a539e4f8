/*
 * Uploads one locally stored cellar record through createCellarRecord, loading it by local id at
 * run time, so edits made before the work runs are the ones sent. On success the local row is
 * deleted and the server copy is inserted with the same local cellar id. Listeners then get a
 * RangeHolder event, and the owning user vintage is republished as a UserVintageList. Network
 * errors retry, and the work fails only when the record or the vintage id is missing.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.database.DaoOpenHelper;
import app.models.RangeHolder;
import app.models.UserVintageList;
import retrofit2.Response;
import utils.DateUtils;

/**
 * Sends a cellar record (bottles added or drunk) that was stored locally first. The server's
 * record then takes the place of the local one.
 */
public class AddCellarRecordWorker extends ConnectedWorker {

    public AddCellarRecordWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The record must already be inserted locally. Records of one vintage are sent in order
     * (APPEND under the vintage's name).
     */
    public static void enqueue(final UserCellar record, final UserVintage userVintage, final boolean quickAction) {
        final Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("local_cellar_record_id", record.getId());
        // The record's local cellar id serves as the vintage id the server call takes and also
        // names the unique work.
        inputMap.put("vintage_id", record.getLocal_cellar_id());
        inputMap.put("local_user_vintage_id", userVintage.getLocal_id());
        inputMap.put("quick_action", quickAction);
        final Data input = new Data(inputMap);
        // Under APPEND, each new record waits behind earlier work of the same name. In WorkManager
        // a failed predecessor also fails the work appended to it, which is why doWork avoids
        // Failure once the request has been made.
        ConnectedWorker.enqueueUniqueWork("AddCellarRecordWorker" + record.getLocal_cellar_id(), input, AddCellarRecordWorker.class, ExistingWorkPolicy.APPEND);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A default of -1 marks a missing input, but only the record and vintage ids are checked.
        final long recordId = getInputData().getLong("local_cellar_record_id", -1L);
        final long vintageId = getInputData().getLong("vintage_id", -1L);
        final long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);
        final boolean quickAction = getInputData().getBoolean("quick_action", false);
        final UserCellar record = DaoOpenHelper.getUserCellarDao().load(recordId);
        if (record == null || vintageId == -1L) {
            return new Result.Failure();
        }
        try {
            final Response<UserCellar> response = SoltatorSession.getInstance().getRestInterface().createCellarRecord(vintageId,
                    record.getType(), DateUtils.getISO8601Date(record.getCreated_at()),
                    record.getCount() != null ? record.getCount() : 0, record.getComment(), quickAction).execute();
            if (!response.isSuccessful()) {
                // The record stays local; later records of this vintage must still be sent.
                return new Result.Success();
            }
            final UserCellar saved = response.body();
            if (saved != null) {
                // The local row is deleted first, so it does not remain beside the server's copy
                // once that is inserted.
                DaoOpenHelper.getUserCellarDao().delete(record);
                // The local link is copied onto the server copy, so the record is still found
                // under the same vintage.
                saved.setLocal_cellar_id(vintageId);
                DaoOpenHelper.getUserCellarDao().insertOrReplace(saved);
            }
            // Posted whenever the request succeeded, even when its body was null.
            postEvent(new RangeHolder(vintageId, localUserVintageId, true));
            final UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);
            if (userVintage != null) {
                // When the user vintage is not found, the publish is skipped and the work still
                // succeeds.
                publish(new UserVintageList(Collections.singletonList(userVintage)));
            }
            return new Result.Success();
        } catch (IOException e) {
            return new Result.Retry();
        }
    }
}
