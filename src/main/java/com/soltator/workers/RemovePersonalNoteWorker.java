/*
 * Clears a wine's personal note on the server in the background. enqueueRemoval first posts a
 * one-item UserVintageList on the EventBus, before any network call, and then schedules the work
 * keyed by the vintage's server id. doWork later sends a personal-note request with a null note
 * for that id. Work names include the id and use REPLACE, so a newer removal for the same vintage
 * supersedes one still pending.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.models.UserVintageList;

public class RemovePersonalNoteWorker extends ConnectedWorker {

    public RemovePersonalNoteWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueRemoval(final UserVintage uv) {
        final Long id = uv.getId();
        final UserVintageList notifyWineRemovalUpdater = new UserVintageList(Collections.singletonList(uv));
        EventBus.getDefault().post(notifyWineRemovalUpdater);
        final Map<String, Long> inputMap = new HashMap();
        // A null server id is stored as -1, and doWork then sends nothing and reports success; the
        // work name in that case ends in "null".
        inputMap.put("server_id", (id != null) ? id : -1L);
        final Data input = new Data(inputMap);
        Data.toByteArrayInternal(input);
        ConnectedWorker.enqueueWork("RemovePersonalNoteWorker" + id, input, RemovePersonalNoteWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long serverId = getInputData().getLong("server_id", -1L);
        if (serverId != -1L) {
            final PersonalNoteUserVintageBody body = new PersonalNoteUserVintageBody(null);
            try {
                // Only an IOException makes WorkManager retry later; any HTTP response, whatever
                // its status, ends the work as successful.
                SoltatorSession.getInstance().getRestInterface().personalNoteUserVintage(serverId, body).execute().isSuccessful();
            } catch (IOException e) {
                return new Result.Retry();
            }
        }
        return new Result.Success();
    }

}
