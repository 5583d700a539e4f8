/*
 * Submits taste structure for a user vintage, first creating the wine on the server when the local
 * record has no server id yet. doWork reads the vintage id, the local user vintage id and a
 * serialized TasteCharacteristics.Structure. If the local UserVintage lacks a server id, it calls
 * addWine with the place, label scan, price and personal note. It saves the returned backend with
 * local fields copied over and refreshes the entity. The structure is then sent only if a server
 * id is present.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

import retrofit2.Response;

import app.support2.SessionUtils;

import app.database.DaoOpenHelper;

public class SubmitTasteCharacteristicsWorker extends ConnectedWorker {

    public SubmitTasteCharacteristicsWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long vintageId = getInputData().getLong("vintage id", -1L);
        final long localUserVintageId = getInputData().getLong("local user vintage id", -1L);
        final TasteCharacteristics.Structure body = (TasteCharacteristics.Structure) deserialize(getInputData().getByteArray("body"));
        if (vintageId == -1L || localUserVintageId == -1L || body == null) {
            return new Result.Failure();
        }

        Response<UserVintageBackend> response = null;
        UserVintage uv = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);
        // The wine has to exist on the server before its structure can be submitted
        if (uv != null && uv.getId() == null) {
            // Without a local price, no price object is sent.
            final Price price = (uv.getLocal_price() != null) ? new Price(uv.getLocal_price()) : null;
            final Long labelScanId = uv.getLabelScan().getId();
            try {
                // A network error retries the work later, since the wine still has no server id.
                response = SoltatorSession.getInstance().getRestInterface().addWine(SoltatorSession.getInstance().getUserId(), vintageId, new AddWineBody(uv.getPlace(), labelScanId, price, uv.getPersonal_note())).execute();
            } catch (IOException e) {
                return new Result.Retry();
            }
            // The backend copy carries the local id, review and drinking window, so saving it
            // keeps those local values; refresh reloads uv so the getId check below sees the new
            // server id.
            if (response != null && response.isSuccessful()) {
                final UserVintageBackend backendUV = response.body();
                backendUV.setLocal_id(uv.getLocal_id());
                backendUV.setLocal_review(uv.getLocal_review());
                backendUV.setDrinkingWindow(uv.getDrinkingWindow());
                SessionUtils.saveUserVintageBackend(backendUV);
                uv.refresh();
            }
        }
        // If addWine returned an HTTP error, uv still has no id, so nothing is sent and the work
        // ends as success; a missing local row ends the same way.
        if (uv != null && uv.getId() != null) {
            try {
                SoltatorSession.getInstance().getRestInterface().createUserVintageStructure(uv.getId(), body).execute();
                return new Result.Success();
            } catch (IOException e) {
                // A network error during the structure upload fails the work without retry.
                return new Result.Failure();
            }
        }
        return new Result.Success();
    }

}
