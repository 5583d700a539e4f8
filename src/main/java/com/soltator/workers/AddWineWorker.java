/*
 * Creates a locally saved user vintage on the server. enqueueAddWine posts a DurationHolder for
 * the row and queues one AddWineWorker per local id. doWork sends the place, label scan id, price
 * and personal note, stores the server copy under the same local id and caches its label image
 * URL.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.CacheLabelImagesJob;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import app.models.DurationHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;

import app.support2.ImageUrls;
import app.support2.SessionUtils;

import retrofit2.Call;
import retrofit2.Response;

public class AddWineWorker extends ConnectedWorker {

    public AddWineWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        long vintageId = getInputData().getLong("vintage_id", -1);
        long local_id = getInputData().getLong("local_user_vintage_id", -1);
        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(local_id);
        // A missing local row ends as Failure, without retry.
        if (userVintage == null) {
            return new ListenableWorker.Result.Failure();
        }
        // Already on the server
        if (userVintage.getId() != null) {
            return new ListenableWorker.Result.Failure();
        }
        // A price is sent only when a local price is set; otherwise the body carries null.
        Price price = null;
        if (userVintage.getLocal_price() != null) {
            price = new Price(userVintage.getLocal_price());
        }
        try {
            // getLabelScan() is dereferenced directly, so the row must have a label scan.
            Long labelScanId = userVintage.getLabelScan().getId();
            Call<UserVintageBackend> call;
            call = getApi().addWine(SoltatorSession.getInstance().getUserId(), vintageId, new AddWineBody(userVintage.getPlace(), labelScanId, price, userVintage.getPersonal_note()));
            Response userVintageBackend = call.execute();
            // An unsuccessful response is not retried: nothing is stored and the worker still
            // returns Success. Only an IOException leads to Retry.
            if (userVintageBackend.isSuccessful()) {
                UserVintageBackend vintage = (UserVintageBackend) userVintageBackend.body();
                // The server copy is given the local review, drinking window and local id so that
                // these are stored along with it.
                vintage.setLocal_review(userVintage.getLocal_review());
                vintage.setDrinkingWindow(userVintage.getDrinkingWindow());
                userVintage.setId(vintage.getId());
                vintage.setLocal_id(local_id);
                SessionUtils.storeVintage(vintage);
                CacheLabelImagesJob.loadImageUrl(ImageUrls.imageUrl(userVintage.getLabelScan().getWineImage().getLocation()));
            }
        } catch (IOException e) {
            return new ListenableWorker.Result.Retry();
        }
        return new ListenableWorker.Result.Success();
    }

    public static void enqueueAddWine(UserVintage userVintage) {
        Long vintage_id = userVintage.getVintage_id();
        long local_id = userVintage.getLocal_id();
        // The DurationHolder event goes out before the work is queued, so listeners hear of the
        // row right away.
        EventBus.getDefault().post(new DurationHolder(local_id));
        HashMap<String, Object> data = new HashMap<>();
        // A null vintage id is sent as -1.
        data.put("vintage_id", vintage_id != null ? vintage_id : -1);
        data.put("local_user_vintage_id", local_id);
        Data workData = new Data(data);
        Data.toByteArrayInternal(workData);
        // REPLACE on a name built from the local id, e.g. AddWineWorker42, lets a newer request
        // for the same row take the place of a pending one.
        enqueue(new StringBuilder().append("AddWineWorker").append(local_id)
                        .toString(), workData, AddWineWorker.class, ExistingWorkPolicy.REPLACE);
    }
}
