/*
 * Uploads a captured label photo for a local QuickCompare or UserVintage record and starts polling
 * for the match result. The constructor reads the record's label id once; execute then adds a
 * fresh device location, shrinks the photo to a 480x640 JPEG in a temp file and posts it. When the
 * upload is created with a processing id, that id is stored on the LabelScan and a ScanResultJob
 * is queued and kept in pollTask. A 403 fills errorMessage and goes through onCancel, which marks
 * the scan failed and, when errorMessage is set, deletes the UserVintage before posting an event.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.JobManager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import app.analytics2.AnalyticsTracker;
import app.database.DaoOpenHelper;
import errors.ErrorParser;
import app.models.LongHolder;
import app.models.TextHolder;
import app.support2.GoogleSignInHelper;
import app.jobs.BaseJob;
import app.core.EventTracker;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.camera.CameraMode;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.views.helpers.BitmapFromFile;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import soltator.web.app.R;

public class PhotoUploadJob extends BaseJob {
    public static final String TAG = PhotoUploadJob.class.getSimpleName();
    public final File photoFile;
    public final long localId;
    public final CameraMode mode;
    public final Long labelId;
    public final String uploadSource;
    /**
     * Set only after a created upload queues the result poll; onCancel cancels it and clears the
     * reference.
     */
    public ScanResultJob pollTask = null;
    /**
     * Filled only on a 403 response; when non-null, onCancel deletes the local UserVintage and
     * posts this message instead of the local id.
     */
    public String errorMessage = null;

    public PhotoUploadJob(File photoFile, long localId, CameraMode mode, String uploadSource) {
        super("queue1", 10, TAG);
        this.photoFile = photoFile;
        this.localId = localId;
        this.mode = mode;
        this.uploadSource = uploadSource;
        // The label id is read once here, so a label linked to the record after the job is built
        // is not seen by execute. Other modes or a missing record leave it null, and execute then
        // skips storing the processing id.
        if (mode == CameraMode.QUICK_COMPARE) {
            QuickCompare quickCompare = DaoOpenHelper.getQuickCompareDao().load(localId);
            if (quickCompare != null) {
                labelId = quickCompare.getLabel_id();
            } else {
                labelId = null;
            }
        } else if (mode == CameraMode.SINGLE) {
            UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localId);
            if (userVintage != null) {
                labelId = userVintage.getLocal_label_id();
            } else {
                labelId = null;
            }
        } else {
            labelId = null;
        }
        AnalyticsTracker.lastSentTime = System.currentTimeMillis();
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        // The follow-up poll is cancelled first so no result is handled for a scan that is about
        // to be marked failed.
        if(pollTask != null) {
            pollTask.onCancel(cancelReason, throwable);
            pollTask = null;
        }
        LabelScan labelScan = null;
        UserVintage userVintage = null;
        // Only QUICK_COMPARE and SINGLE records carry a LabelScan; in other modes no status is
        // updated.
        if (mode == CameraMode.QUICK_COMPARE) {
            QuickCompare quickCompare = DaoOpenHelper.getQuickCompareDao().load(localId);
            if (quickCompare != null) {
                labelScan = quickCompare.getLabelScan();
            }
        } else if (mode == CameraMode.SINGLE) {
            userVintage = DaoOpenHelper.getUserVintageDao().load(localId);
            if (userVintage != null) {
                labelScan = userVintage.getLabelScan();
            }
        }

        if (labelScan != null) {
            labelScan.setUpload_status(UploadStatus.Failed);
            labelScan.setMatch_status(MatchStatus.Failed);
            labelScan.update();
        }
        Log.w(TAG, "Failed to send photo");
        EventTracker.eventCounts.put("API - Upload status", "failed");

        // Only the 403 path in execute sets errorMessage, so only that path removes the user
        // vintage; other cancellations keep it and report the local id.
        if (errorMessage != null) {
            if (userVintage != null) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("PhotoSendJob");
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("User Vintage was deleted from local DB: " + userVintage.getId()));
                userVintage.delete();
            }
            postEvent(new TextHolder(errorMessage));
        } else {
            postEvent(new LongHolder(localId));
        }
    }

    @Override
    public void execute() throws Throwable {
        if (isCancelled()) return;
        long startMs = System.currentTimeMillis();

        // If the local record was deleted before the job ran, the job stops quietly, with no
        // upload, event or exception.
        if (mode == CameraMode.QUICK_COMPARE) {
            QuickCompare quickCompare = DaoOpenHelper.getQuickCompareDao().load(localId);
            if (quickCompare == null) {
                return;
            }
        } else if (mode == CameraMode.SINGLE) {
            UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localId);
            if (userVintage == null) {
                return;
            }
        }

        Double latitude = null;
        Double longitude = null;
        Float accuracy = null;

        // Location is optional: without the fine-location permission, or on any lookup exception,
        // all three values stay null and are sent as null.
        int permission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            GoogleSignInHelper helper = new GoogleSignInHelper(getApplicationContext());
            helper.buildGoogleClient(null);
            try {
                Location lastLocation = helper.getLastLocation(getApplicationContext());
                if (lastLocation != null) {
                    // Skip locations older than 5 minutes
                    long locAge = System.currentTimeMillis() - lastLocation.getTime();
                    // 5 * 60 * 1000 = 300000 ms, so a fix taken 299 s ago is used and one taken
                    // 301 s ago is dropped.
                    if(locAge < 5 * 60 * 1000) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                        accuracy = lastLocation.getAccuracy();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: ", e);
            }
        }

        Bitmap img = null;
        try {
            // Picasso decodes straight to 480x640 with a center crop and bypasses its memory and
            // network caches, so every attempt reads the file from disk; any exception falls back
            // to the scaled decoder.
            RequestCreator loader = Picasso.get().load(photoFile);
            loader.resize(480, 640);
            loader.centerCrop();
            loader.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
            loader.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
            img = loader.get();
        } catch (Exception e) {
            img = BitmapFromFile.getBitmapFromFileScaled(photoFile, 480, 640);
        }

        // A null bitmap ends the run with no upload, event or exception.
        if (img == null) {
            Log.w(TAG, "Decoded data stream was null !");
            return;
        }
        // Now compress image we loaded
        File newFile = File.createTempFile("temp", "jpg", CoreApplication.appContext.getCacheDir());
        // Whichever branch below runs closes this stream in its finally block.
        FileOutputStream fileOutputStream = new FileOutputStream(newFile);

        // Resize if the given image is too big.
        if (img.getWidth() > 480) {
            // Each axis is scaled on its own, so the aspect ratio is kept only for a 3:4 bitmap;
            // for example, 960x1280 gives 0.5 on both axes and yields 480x640.
            float scaleWidth = ((float) 480) / img.getWidth();
            float scaleHeight = ((float) 640) / img.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            Bitmap scaledBitmap = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
            try {
                // JPEG quality is 70. A false return becomes an IOException, so the temp file is
                // removed and the failure is passed on.
                if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream)) {
                    throw new IOException("Image compression failed");
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e);
                newFile.delete();
                throw e;
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException: " + e);
                }
            }
            // Frees the scaled copy's pixels once they have been written.
            scaledBitmap.recycle();
        } else {
            try {
                if (!img.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream)) {
                    throw new IOException("Image compression failed");
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e);
                newFile.delete();
                throw e;
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException: " + e);
                }
            }
            img.recycle();
        }

        long sendTime = System.currentTimeMillis();

        // The temp file is sent as the multipart field "image" under its generated name.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), newFile);

        final MultipartBody.Part body = MultipartBody.Part.createFormData("image", newFile.getName(), requestFile);

        retrofit2.Response<BasicLabelScan> response;
        try {
            // The fourth argument is true for every mode except QUICK_COMPARE.
            response = getApi().uploadImageFile(latitude, longitude, accuracy, mode != CameraMode.QUICK_COMPARE, false, false, uploadSource, "android_firebase-ml-vision_18.0.0", body).execute();
        } finally {
            // The temp file is deleted whether the call returns or throws.
            newFile.delete();
        }

        if (response.isSuccessful()) {
            BasicLabelScan basicLabelScan = response.body();
            newFile.delete();

            // POST time covers only the network call, measured from just before the request body
            // was built.
            long timeSpent = System.currentTimeMillis() - sendTime;
            EventTracker.eventCounts.put("API - POST time", String.valueOf(timeSpent));

            // A successful response whose status is not "Created" falls through to the
            // RuntimeException below.
            if ("Created".equals(basicLabelScan.status)) {
                EventTracker.eventCounts.put("API - Upload status", "uploaded");
                if (!TextUtils.isEmpty(basicLabelScan.processing_id)) {
                    Log.e(TAG, "Processing id received!");
                    if (labelId != null) {
                        LabelScan labelScan = DaoOpenHelper.getLabelScanDao().load(labelId);
                        if (labelScan != null) {
                            labelScan.setProcessing_id(basicLabelScan.processing_id);
                            labelScan.update();
                        }
                    }
                    // Measured from the start of execute, so it covers the location lookup,
                    // decode, compression and upload.
                    long diff = System.currentTimeMillis() - startMs;

                    EventTracker.eventCounts.put("Image processing time", String.valueOf(diff));
                    // Start polling
                    pollTask = new ScanResultJob(basicLabelScan.matches_after_msec, basicLabelScan.processing_id, CoreApplication.getUserId());
                    CoreApplication.jobManager.addJobInBackground(pollTask);
                    return;
                } else {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Upload was a success but we didn't get a processing id!"));
                    Log.e(TAG, "Upload was a success but we didn't get a processing id!");
                    // Without a processing id there is nothing to poll, so the local id is posted
                    // and the job ends without an error.
                    postEvent(new LongHolder(localId));
                    return;
                }
            }
            throw new RuntimeException("upload not created");
        } else if (response.raw().code() == 403) {
            // 403 from the API: surface its error message
            ErrorResponse errorResponse = ErrorParser.parse(response);
            // The generic string resource is used when the body has no error message that can be
            // parsed.
            errorMessage = getApplicationContext().getString(R.string.oops_error);
            if (errorResponse != null && errorResponse.getError() != null) {
                errorMessage = errorResponse.getError().getMessage();
            }

            // Cancel queued jobs with this job's tag
            JobManager jobManager = CoreApplication.jobManager;
            String[] tags = {TAG};
            // Cancels every queued job that carries this TAG, so other pending photo uploads are
            // dropped along with this one.
            jobManager.cancelJobsInBackground(null, com.birbit.android.jobqueue.TagConstraint.ANY, tags);
            // onCancel is called directly with reason 3. Because errorMessage is now set, it
            // deletes the UserVintage and posts the TextHolder.
            onCancel(3, new Throwable());
            return;
        }
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
        // Any other non-success status ends the run with a throwable, and any further attempt is
        // left to the job framework within getRetryLimit.
        throw new Throwable("Try again");
    }

    @Override
    public int getRetryLimit() {
        // This job is retried at most 5 times.
        return 5;
    }
}
