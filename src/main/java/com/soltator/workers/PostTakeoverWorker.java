/*
 * Sends a Banner to the server as a background job. The banner arrives as serialized bytes under
 * the "banner" input key. If deserializing them yields null, the work fails at once without
 * retrying, while an IOException from the call asks WorkManager to retry.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.Banner;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

public class PostTakeoverWorker extends ConnectedWorker{
    public PostTakeoverWorker(Context context, WorkerParameters workerParams){
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Banner banner = (Banner) ConnectedWorker.deserialize(getInputData().getByteArray("banner"));
        if (banner == null) {
            return new ListenableWorker.Result.Failure();
        }
        try {
            SoltatorSession.getInstance().getRestInterface().postBanner(banner).execute();
        } catch (IOException e){
            Log.e("PostTakeoverWorker", "IOException", e);
            return new ListenableWorker.Result.Retry();
        }
        return new ListenableWorker.Result.Success();
    }
}
