/*
 * Uploads a menu image as a WebP multipart part together with the capture location, then starts
 * fetching the scan result. On success it posts a Counter with the new scan id and queues a
 * FetchMenuScanJob for that id. The job is persistent, needs network and is grouped with other
 * uploads, so they run one at a time.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Params;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MenuScanBasic;

import java.io.File;

import app.jobs.Counter;

public class UploadMenuImageJob extends ApiRetryJob {
    public static final String TAG = UploadMenuImageJob.class.getSimpleName();
    
    public final File imageFile;
    public final double latitude;
    public final double longitude;
    public       float  accuracy;

    public UploadMenuImageJob(File imageFile, double lat, double lng, float accuracy) {
        super(config(1, true, UploadMenuImageJob.class.getSimpleName()));

        this.imageFile = imageFile;
        this.latitude = lat;
        this.longitude = lng;
        this.accuracy = accuracy;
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

        // An empty file is deleted and skipped with no event, so it is never sent.
        if (imageFile.length() == 0) {
            imageFile.delete();
            Log.e(TAG, "File is 0 bytes long");
            return;
        }

        // The media type and the format argument are both fixed to webp, so the file is expected
        // to already hold a WebP image.
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/webp"), imageFile);
        okhttp3.MultipartBody.Part filePart = okhttp3.MultipartBody.Part.createFormData("image", imageFile.getName(), requestBody);
        retrofit2.Response apiResponse = getApi().uploadMenuImageFile(latitude, longitude, accuracy, "webp", filePart).execute();
        if (apiResponse.isSuccessful()) {
            final MenuScanBasic menuScan = (MenuScanBasic) apiResponse.body();
            final Counter counter = new Counter(menuScan.getId());
            postEvent(counter);
            FetchMenuScanJob fetchMenuScanJob = new FetchMenuScanJob(menuScan.getId());
            // addJobInBackground returns without waiting for the add, so this job finishes right
            // after queuing the fetch.
            CoreApplication.jobManager.addJobInBackground(fetchMenuScanJob);
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }
}
